/*
 * Checks what Main.run produces for 2018-05-01. init loads the schema and stub scripts, commits,
 * and runs the computation once, keeping the returned string for testRun. testCwrq reruns with a
 * malformed date and with that day's table renamed, and expects error strings while init's two
 * agcbcfy rows remain.
 */
package com.pelnovex.compute.agcfzfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelnovex.base.DBOperate;

import org.junit.BeforeClass;
import org.junit.Test;

public class MainTest {
	private static DBOperate dbo = new DBOperate(false, true);
	private static String jg;

	@BeforeClass
	public static void init() throws Exception {
		dbo.connect("lgxzdb");
		dbo.executeUpdate("runscript from 'classpath:lgxzdb.sql'");
		dbo.executeUpdate("runscript from '../stubs/dm.sql'");
		dbo.executeUpdate("runscript from '../stubs/sample.sql'");
		// The connection was opened with auto-commit off, so the loaded data stays uncommitted
		// until this call.
		dbo.commit();
		jg = Main.run("2018-05-01");
	}

	private static double sz(String sql) throws Exception {
		// Takes the first column of the first row; an empty result or a null value makes it throw.
		return Double.parseDouble(dbo.executeQuery(sql).get(0).get(0).toString());
	}

	// 火电1：00:15 功率+30、目标值+20，取20；00:30 反向不计；00:45 非NOB不计；01:00 功率-30、目标值-60，取30
	@Test
	public void testRun() throws Exception {
		assertEquals("计算完成", jg);
		assertEquals(2, sz("select count(*) from agcbcfy where rq='2018-05-01'"), 0);
		assertEquals(20.0 / 120, sz("select bcdl from agcbcfy where sid='H1' and sj='00:15'"), 1e-9);
		assertEquals(20, sz("select bcfy from agcbcfy where sid='H1' and sj='00:15'"), 1e-9);
		assertEquals(30, sz("select bcfy from agcbcfy where sid='H1' and sj='01:00'"), 1e-9);
	}

	// 日期有误、当天遥测表不存在时计算出错，已有补偿记录保留
	@Test
	public void testCwrq() throws Exception {
		assertTrue(Main.run("2018-5-1").startsWith("计算错误："));
		dbo.executeUpdate("alter table agcdb.agcgl_20180501 rename to agcgl_qb");
		String jgqb = Main.run("2018-05-01");
		// Renaming back before asserting keeps the table restored even when the assertion fails.
		dbo.executeUpdate("alter table agcdb.agcgl_qb rename to agcgl_20180501");
		assertTrue(jgqb.startsWith("计算错误："));
		assertEquals(2, sz("select count(*) from agcbcfy where rq='2018-05-01'"), 0);
	}
}
