/*
 * Checks the monthly results: init runs Main.run once for 2018-05, the tests read jsddyxkh,
 * jsddfzfw, jsftmx, jsjyyxkh and jsjyfzfw, and testCwrq expects an error for a month written with
 * slashes.
 */
package com.pelnovex.compute.ftjsjs;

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
		jg = Main.run("2018-05");
	}

	private static double sz(String sql) throws Exception {
		return Double.parseDouble(dbo.executeQuery(sql).get(0).get(0).toString());
	}

	// 电量：火电厂1 600+400，水电厂1 500，核电厂1 1000，风电场1 500
	// 火电厂1：考核50；调度业务管理90按hd,sd分得60，计划曲线考核60按hd,he,fd分得24
	// 补偿100+40；AGC150按hd,sd,fd分摊75，XZBY40按hd,fd,he分摊16；对标调峰12.5
	@Test
	public void testRun() throws Exception {
		assertEquals("计算完成", jg);
		assertEquals(50, sz("select khfy from jsddyxkh where sid='D1'"), 1e-9);
		// 84 = 60 from 调度业务管理 (90 × 1000 / 1500 over hd and sd) plus 24 from 计划曲线考核 (60 × 1000 /
		// 2500 over hd, he and fd).
		assertEquals(84, sz("select fhfy from jsddyxkh where sid='D1'"), 1e-9);
		// jsfy is fhfy minus khfy: 84 − 50 = 34.
		assertEquals(34, sz("select jsfy from jsddyxkh where sid='D1'"), 1e-9);
		assertEquals(1000, sz("select dl from jsddfzfw where sid='D1'"), 1e-9);
		assertEquals(140, sz("select bcfy from jsddfzfw where sid='D1'"), 1e-9);
		// 91 = 75 from AGC (150 × 1000 / 2000) plus 16 from XZBY (40 × 1000 / 2500); jsfy below is
		// bcfy minus ftfy, 140 − 91 = 49.
		assertEquals(91, sz("select ftfy from jsddfzfw where sid='D1'"), 1e-9);
		assertEquals(49, sz("select jsfy from jsddfzfw where sid='D1'"), 1e-9);
		assertEquals(12.5, sz("select dbtfjsfy from jsddfzfw where sid='D1'"), 1e-9);
	}

	// 各指标只在其所列层次间按电量分摊；结算费用为分配（分摊）与考核（补偿）之差
	@Test
	public void testFt() throws Exception {
		assertEquals(0, sz("select 调度业务管理 from jsftmx where sid='D3'"), 0);
		// D2 holds 500 of the 1500 hd and sd energy, so 90 / 3 = 30.
		assertEquals(30, sz("select 调度业务管理 from jsftmx where sid='D2'"), 1e-9);
		assertEquals(12, sz("select 计划曲线考核 from jsftmx where sid='W1'"), 1e-9);
		assertEquals(37.5, sz("select AGC from jsftmx where sid='W1'"), 1e-9);
		assertEquals(0, sz("select AGC from jsftmx where sid='D3'"), 0);
		assertEquals(16, sz("select XZBY from jsftmx where sid='D3'"), 1e-9);
		// 风电场1：考核计划曲线10+通信5，通信不在映射表中不分配
		assertEquals(15, sz("select khfy from jsddyxkh where sid='W1'"), 1e-9);
		// W1 is allocated 12 from 计划曲线考核 against the 15 it was assessed, giving 12 − 15 = −3.
		assertEquals(-3, sz("select jsfy from jsddyxkh where sid='W1'"), 1e-9);
		assertEquals(-36, sz("select jsfy from jsddyxkh where sid='D3'"), 1e-9);
		assertEquals(-25.5, sz("select jsfy from jsddfzfw where sid='W1'"), 1e-9);
		assertEquals(-3, sz("select dbtfjsfy from jsddfzfw where sid='W1'"), 1e-9);
	}

	// 每个结算电量表按其电量占供电单元电量的比例分得单元的费用
	@Test
	public void testJsdl() throws Exception {
		assertEquals(5, sz("select count(*) from jsjyyxkh where rq='2018-05'"), 0);
		// Meters split the unit's amounts by energy: M1 holds 600 of D1's 1000, so 50 × 0.6 = 30,
		// while M2's 0.4 share gives 84 × 0.4 = 33.6 and 140 × 0.4 = 56 below.
		assertEquals(30, sz("select khfy from jsjyyxkh where jsdlmc='M1'"), 1e-9);
		assertEquals(33.6, sz("select fhfy from jsjyyxkh where jsdlmc='M2'"), 1e-9);
		assertEquals(20.4, sz("select jsfy from jsjyyxkh where jsdlmc='M1'"), 1e-9);
		assertEquals(5, sz("select count(*) from jsjyfzfw where rq='2018-05'"), 0);
		assertEquals(56, sz("select bcfy from jsjyfzfw where jsdlmc='M2'"), 1e-9);
		assertEquals(54.6, sz("select ftfy from jsjyfzfw where jsdlmc='M1'"), 1e-9);
		assertEquals(19.6, sz("select jsfy from jsjyfzfw where jsdlmc='M2'"), 1e-9);
		assertEquals(7.5, sz("select dbtfjsfy from jsjyfzfw where jsdlmc='M1'"), 1e-9);
	}

	@Test
	public void testCwrq() throws Exception {
		assertTrue(Main.run("2018/05").startsWith("计算错误："));
		// The four rows from init's run stay after the failed call.
		assertEquals(4, sz("select count(*) from jsddyxkh where rq='2018-05'"), 0);
	}
}
