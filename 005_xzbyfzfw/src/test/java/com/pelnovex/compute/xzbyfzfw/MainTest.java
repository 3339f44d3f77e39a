/*
 * Checks the rows Main.run writes to xzbybcfy for 2018-05-01. It then checks that a date with a
 * time part and a missing actual-power table both return errors while the 30 rows remain.
 */
package com.pelnovex.compute.xzbyfzfw;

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
		dbo.commit();
		jg = Main.run("2018-05-01");
	}

	private static double sz(String sql) throws Exception {
		return Double.parseDouble(dbo.executeQuery(sql).get(0).get(0).toString());
	}

	// 火电1（300MW，实际200MW）：08:00-11:00共13个时段，A班可调300-10，补偿(290-200)/4*10=225；
	// 17:00-21:00共17个时段，B班可调300-20，补偿(280-200)/4*10=200；时段外不补偿
	@Test
	public void testRun() throws Exception {
		assertEquals("计算完成", jg);
		assertEquals(30, sz("select count(*) from xzbybcfy where sid='H1'"), 0);
		// 08:00–11:00 inclusive is 3 × 4 + 1 = 13 quarter-hour periods and 17:00–21:00 is 17, so
		// 30 rows in all.
		assertEquals(13 * 225 + 17 * 200, sz("select sum(bcfy) from xzbybcfy where sid='H1'"), 1e-9);
		// (290 − 200) / 4 = 22.5 MWh, which at 10 gives 225.
		assertEquals(22.5, sz("select bcdl from xzbybcfy where sj='08:00'"), 1e-9);
		// 21:00 lies inside the B window, so available power is 300 − 20.
		assertEquals(280, sz("select ktgl from xzbybcfy where sj='21:00'"), 1e-9);
	}

	// 日期有误、当天实际功率表不存在时计算出错，已有计费记录保留
	@Test
	public void testCwrq() throws Exception {
		assertTrue(Main.run("2018-05-01 00:00").startsWith("计算错误："));
		dbo.executeUpdate("alter table sjgldb.sjgl_20180501 rename to sjgl_qb");
		String jgqb = Main.run("2018-05-01");
		dbo.executeUpdate("alter table sjgldb.sjgl_qb rename to sjgl_20180501");
		assertTrue(jgqb.startsWith("计算错误："));
		assertEquals(30, sz("select count(*) from xzbybcfy"), 0);
	}
}
