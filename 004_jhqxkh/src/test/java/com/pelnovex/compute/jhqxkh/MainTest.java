/*
 * Checks the rows Main.run writes to jhqxkhfy for 2018-05-01, read by unit and period through the
 * sz overloads. Tests that edit the actual-power table restore it, and rerun when data changed, so
 * the others still see init's results.
 */
package com.pelnovex.compute.jhqxkh;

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

	/**
	 * Reads one column for one unit and period of 2018-05-01; the query is built by string
	 * concatenation.
	 */
	private static double sz(String col, String sid, int sd) throws Exception {
		return sz("select " + col + " from jhqxkhfy where rq='2018-05-01' and sid='" + sid + "' and sd=" + sd);
	}

	// 火电1计划200MW（每时段50MWh，偏差10%）：时段10实际240超上限5，时段11实际150低于下限7.5，价格100
	// 火电2计划400MW：时段1超上限10（类型2），时段6低于下限10（类型3）
	// 风电场1：时段41限电40MW，实际60超上限(10*1.2)3
	@Test
	public void testRun() throws Exception {
		assertEquals("计算完成", jg);
		assertEquals(96, sz("select count(*) from jhqxkhfy where sid='H1'"), 0);
		// Each 15-minute period at 200 MW plans 50 MWh with a 45–55 band: 240 MW gives 60, which
		// is 5 over, and 150 MW gives 37.5, which is 7.5 under, so (5 + 7.5) × 100 = 1250.
		assertEquals(1250, sz("select sum(khfy) from jhqxkhfy where sid='H1'"), 1e-6);
		// H2: (10 + 10) × 100 = 2000; W1: 3 × 100 = 300.
		assertEquals(2000, sz("select sum(khfy) from jhqxkhfy where sid='H2'"), 1e-6);
		assertEquals(300, sz("select sum(khfy) from jhqxkhfy where sid='W1'"), 1e-6);
		// Period 33 starts 32 × 15 = 480 minutes after midnight, which is 08:00.
		assertEquals("08:00", dbo.executeQuery("select sj from jhqxkhfy where sid='H1' and sd=33").get(0).get(0));
	}

	// 偏差带内不考核；类型2只考核超上限，类型3只考核低于下限
	@Test
	public void testKhlx() throws Exception {
		assertEquals(0, sz("khdl", "H1", 12), 0);
		assertEquals(7.5, sz("khdl", "H1", 11), 1e-9);
		assertEquals(8, sz("select count(*) from jhqxkhfy where sid='H2'"), 0);
		assertEquals(10, sz("khdl", "H2", 1), 1e-9);
		assertEquals(0, sz("khdl", "H2", 2), 0);
		assertEquals(0, sz("khdl", "H2", 5), 0);
		assertEquals(1000, sz("khfy", "H2", 6), 1e-6);
	}

	// NOB时段记-2、并网12:07后至时段51记-3，均不计费用
	@Test
	public void testMk() throws Exception {
		assertEquals(-2, sz("khlx", "H1", 2), 0);
		assertEquals(0, sz("khfy", "H1", 2), 0);
		assertEquals(1, sz("khlx", "H1", 4), 0);
		assertEquals(-3, sz("khlx", "H1", 49), 0);
		assertEquals(-3, sz("khlx", "H1", 51), 0);
		assertEquals(0, sz("khfy", "H1", 50), 0);
		assertEquals(1, sz("khlx", "H1", 52), 0);
	}

	// 新能源只在限电时段考核，且只考核超上限
	@Test
	public void testXny() throws Exception {
		assertEquals(3, sz("select count(*) from jhqxkhfy where sid='W1'"), 0);
		assertEquals(3, sz("khdl", "W1", 41), 1e-9);
		assertEquals(0, sz("khdl", "W1", 42), 0);
	}

	// 风电场1时段42缺实际值：该时段不考核，其余照常计算
	@Test
	public void testXnyQsjz() throws Exception {
		// Relabels W1's period-42 actual row as W0, so that value is missing for the rerun.
		dbo.executeUpdate("update sjgldb.sjgl_20180501 set sid='W0' where sid='W1' and sd=42");
		dbo.commit();
		String jgqs = Main.run("2018-05-01");
		// The count is read before restoring, and the assertions come after the restore and rerun,
		// so a failure still leaves the data and results as init made them.
		double sl = sz("select count(*) from jhqxkhfy where sid='W1'");
		dbo.executeUpdate("update sjgldb.sjgl_20180501 set sid='W1' where sid='W0'");
		dbo.commit();
		Main.run("2018-05-01");
		assertEquals("计算完成", jgqs);
		assertEquals(2, sl, 0);
	}

	// 日期有误、当天实际功率表不存在时计算出错，已有结果保留
	@Test
	public void testCwrq() throws Exception {
		assertTrue(Main.run("2018-5-1").startsWith("计算错误："));
		// Renaming makes that day's actual-power table absent for the next run.
		dbo.executeUpdate("alter table sjgldb.sjgl_20180501 rename to sjgl_qb");
		String jgqb = Main.run("2018-05-01");
		dbo.executeUpdate("alter table sjgldb.sjgl_qb rename to sjgl_20180501");
		assertTrue(jgqb.startsWith("计算错误："));
		assertEquals(96, sz("select count(*) from jhqxkhfy where sid='H1'"), 0);
	}
}
