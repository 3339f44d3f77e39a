/*
 * Loads the schema and stub data, runs Main.run for 2018-05-01 and checks the rows written to
 * ftkhfy.
 */
package com.pelnovex.compute.fjhtjkh;

import static org.junit.Assert.assertEquals;

import com.pelnovex.base.DBOperate;

import org.junit.BeforeClass;
import org.junit.Test;

public class MainTest {
	private static DBOperate dbo = new DBOperate(false, true);

	@BeforeClass
	public static void init() throws Exception {
		dbo.connect("lgxzdb");
		dbo.executeUpdate("runscript from 'classpath:lgxzdb.sql'");
		dbo.executeUpdate("runscript from '../stubs/dm.sql'");
		dbo.executeUpdate("runscript from '../stubs/sample.sql'");
		dbo.commit();
	}

	private static double sz(String sql) throws Exception {
		return Double.parseDouble(dbo.executeQuery(sql).get(0).get(0).toString());
	}

	// 火电1（300MW）：非停0.5+降出力0.2；火电2（600MW）：降出力0.2，05-02的非停不计
	@Test
	public void testRun() throws Exception {
		assertEquals("计算完成", Main.run("2018-05-01"));
		// One row per unit; the 05-02 非停 adds none.
		assertEquals(2, sz("select count(*) from ftkhfy"), 0);
		// From the comment above: (0.5 + 0.2) × 300 = 210 for H1, and 0.2 × 600 = 120 for H2.
		assertEquals(210, sz("select khfy from ftkhfy where sid='H1'"), 1e-9);
		assertEquals(120, sz("select khfy from ftkhfy where sid='H2'"), 1e-9);
	}
}
