/*
 * Settles one month's assessment costs and ancillary-service costs across generating units by each
 * unit's share of on-grid volume. run clears the month's result tables and seeds a zeroed jsftmx
 * row per unit. It then calls init, yxkh and fzfw in that order, spreads the unit results onto
 * metering rows and commits. init fills the static per-type unit lists, the type volume totals and
 * the per-column cost totals, which yxkh and fzfw read and update through shared Khdy objects.
 * getallsumdl and getallkhdy turn a comma list of type codes into the pool a cost is spread over.
 */
package com.pelnovex.compute.ftjsjs;

import com.pelnovex.base.DBOperate;
import com.pelnovex.base.Utilities;

import java.util.HashMap;
import java.util.Vector;

public class Main {
	//各项有效考核的总费用
	public static HashMap<String,Double> sumyxkhkhfyHM = new HashMap<String,Double>();
	//各项辅助服务的总补偿费用
	public static HashMap<String,Double> sumfzfwbcfyHM = new HashMap<String,Double>();
	
	//各层次上网电量
	public static double sumhddl = 0;
	/**
	 * These totals start at zero and are only ever added to, so each call of init adds onto
	 * whatever an earlier call in the same process left.
	 */
	public static double sumfddl = 0;
	public static double sumhedl = 0;
	public static double sumsddl = 0;
	//各层次每个单元上网电量
	public static Vector<Khdy> allkhdyVec = new Vector<Khdy>();
	public static Vector<Khdy> hdkhdyVec = new Vector<Khdy>();
	public static Vector<Khdy> fdkhdyVec = new Vector<Khdy>();
	public static Vector<Khdy> hekhdyVec = new Vector<Khdy>();
	public static Vector<Khdy> sdkhdyVec = new Vector<Khdy>();
	public static HashMap<String,Vector<Khdy>> stypeHM = new HashMap<String,Vector<Khdy>>();

	/**
	 * 获取各供电单元的上网电量；获取有效考核与辅助服务各项的总费用
	 *
	 * @throws Exception
	 */
	public static void init(String date,DBOperate dbo) throws Exception{
		// Rejects anything but digits-dash-digits before the value is pasted into the queries
		// below.
		checkDate(date);
		String sql = "";
		Vector<Vector<Object>> sqlVec = new Vector<Vector<Object>>();

		//火电获取供电单元的上网电量
		sql = "select sid,sname,sum(isnull(dl,0)) from jsyddl a,dcbm b where " +
				"rq='"+date+"' and b.jsdlmc like '%'||a.jsdlmc||'%' " +
				"and stype='hd' group by sid,sname";
		// Each row is one unit: its sid, its name and its summed volume. Metering rows whose name
		// appears inside the unit's jsdlmc are joined, and a null volume counts as zero.
		sqlVec = dbo.executeQuery(sql);
		for (int i = 0; i < sqlVec.size(); i++) {
			String sid = sqlVec.get(i).get(0).toString();
			String sname = sqlVec.get(i).get(1).toString();
			double yddl = Double.parseDouble(sqlVec.get(i).get(2).toString());
			Khdy khdy = new Khdy();
			khdy.sid = sid;
			khdy.sname = sname;
			khdy.yddl = yddl;
			hdkhdyVec.add(khdy);
			allkhdyVec.add(khdy);
			sumhddl += yddl;
		}
		stypeHM.put("hd", hdkhdyVec);
		//核电获取供电单元的上网电量
		sql = "select sid,sname,sum(isnull(dl,0)) from jsyddl a,dcbm b where " +
				"rq='"+date+"' and b.jsdlmc like '%'||a.jsdlmc||'%' " +
				"and stype='he' group by sid,sname";
		sqlVec = dbo.executeQuery(sql);
		for (int i = 0; i < sqlVec.size(); i++) {
			String sid = sqlVec.get(i).get(0).toString();
			String sname = sqlVec.get(i).get(1).toString();
			double yddl = Double.parseDouble(sqlVec.get(i).get(2).toString());
			Khdy khdy = new Khdy();
			khdy.sid = sid;
			khdy.sname = sname;
			khdy.yddl = yddl;
			hekhdyVec.add(khdy);
			allkhdyVec.add(khdy);
			sumhedl += yddl;
		}
		stypeHM.put("he", hekhdyVec);
		//sd层次获取供电单元的上网电量
		//桓仁厂、回龙厂的电量分别按247/319和72/319折算
		sql = "select sid,sname,sum(isnull((case sname when '桓仁厂' then round(dl*247/319) when '回龙厂' then round(dl*72/319) else dl end),0)) from jsyddl a,dcbm b where " +
				"rq='"+date+"' and b.jsdlmc like '%'||a.jsdlmc||'%' " +
				"and stype='sd' group by sid,sname";
		// For two named plants each metered row is scaled before summing, by 247/319 and 72/319
		// and then rounded, so a row of 319 counts as 247 or 72. Other sd units use dl as is.
		sqlVec = dbo.executeQuery(sql);
		for (int i = 0; i < sqlVec.size(); i++) {
			String sid = sqlVec.get(i).get(0).toString();
			String sname = sqlVec.get(i).get(1).toString();
			double yddl = Double.parseDouble(sqlVec.get(i).get(2).toString());
			Khdy khdy = new Khdy();
			khdy.sid = sid;
			khdy.sname = sname;
			khdy.yddl = yddl;
			sdkhdyVec.add(khdy);
			allkhdyVec.add(khdy);
			sumsddl += yddl;
		}
		stypeHM.put("sd", sdkhdyVec);
		//风电获取供电单元的上网电量
		sql = "select sid,sname,sum(isnull(dl,0)) from jsyddl a,xnybm b where " +
				"rq='"+date+"' and b.jsdlmc like '%'||a.jsdlmc||'%' " +
				"and stype='fd' group by sid,sname";
		// Wind units are joined against xnybm, while the other three types join dcbm.
		sqlVec = dbo.executeQuery(sql);
		for (int i = 0; i < sqlVec.size(); i++) {
			String sid = sqlVec.get(i).get(0).toString();
			String sname = sqlVec.get(i).get(1).toString();
			double yddl = Double.parseDouble(sqlVec.get(i).get(2).toString());
			Khdy khdy = new Khdy();
			khdy.sid = sid;
			khdy.sname = sname;
			khdy.yddl = yddl;
			fdkhdyVec.add(khdy);
			allkhdyVec.add(khdy);
			sumfddl += yddl;
		}
		stypeHM.put("fd", fdkhdyVec);
		
		//获取有效考核各个指标统计的总费用
		Vector<Vector<Object>> colnameVec = new Vector<Vector<Object>>();
		// Lists YHZYXKH's columns from the third one on, in column order. Each name becomes a key
		// of sumyxkhkhfyHM holding that column's total for the month, or 0 when no row matches.
		sql = "select name from sysdba.syscolumns where id in (select id from sysdba.systables where name='YHZYXKH') and colid>=3 order by colid";
		colnameVec = dbo.executeQuery(sql);
		for (int i = 0; i < colnameVec.size(); i++) {
			String col = colnameVec.get(i).get(0).toString();
			sql = "select isnull(sum("+col+"),0) from yhzyxkh where rq='"+date+"'";
			sqlVec = dbo.executeQuery(sql);
			double sz = Double.parseDouble(sqlVec.get(0).get(0).toString());
			sumyxkhkhfyHM.put(col, sz);
		}
		//获取辅助服务各个指标统计的总费用
		sql = "select name from sysdba.syscolumns where id in (select id from sysdba.systables where name='YHZFZFW') and colid>=3 order by colid";
		colnameVec = dbo.executeQuery(sql);
		for (int i = 0; i < colnameVec.size(); i++) {
			String col = colnameVec.get(i).get(0).toString();
			sql = "select isnull(sum("+col+"),0) from yhzfzfw where rq='"+date+"'";
			sqlVec = dbo.executeQuery(sql);
			double sz = Double.parseDouble(sqlVec.get(0).get(0).toString());
			sumfzfwbcfyHM.put(col, sz);
		}
	}

	/**
	 * 根据映射表中有效考核指标的统计量价格考核到机组中，
	 *     统计方法：按计入的层次中的各供电单元所占的上网电量结算到机组中
	 *
	 * @throws Exception
	 */
	public static void yxkh(String date,DBOperate dbo) throws Exception{
		checkDate(date);
		String sql = "";
		Vector<Vector<Object>> sqlVec = new Vector<Vector<Object>>();
		
		// zy is a cost column name and cydclx is the comma list of unit types that share that
		// cost, in the form getallsumdl reads.
		Vector<String> colVec = new Vector<String>();
		HashMap<String,String> cydclxHM = new HashMap<String,String>();
		sql = "select zy,cydclx from yxglzybm";
		sqlVec = dbo.executeQuery(sql);
		for (int i = 0; i < sqlVec.size(); i++) {
			String zy = sqlVec.get(i).get(0).toString();
			String cydclx = sqlVec.get(i).get(1).toString();
			colVec.add(zy);
			cydclxHM.put(zy, cydclx);
		}
		
		for (int i = 0; i < colVec.size(); i++) {
			String col = colVec.get(i);
			String cydclx = cydclxHM.get(col);
			// Every zy must be a key that init put in sumyxkhkhfyHM; a missing key unboxes null
			// and throws.
			double sumyxkhkhfy = sumyxkhkhfyHM.get(col);
			double allsumdl = getallsumdl(cydclx);
			// This local list shadows the static allkhdyVec and holds only the pool's units. The
			// loops after this one use the static list of all units.
			Vector<Khdy> allkhdyVec = getallkhdy(cydclx);
			for(int j=0;j<allkhdyVec.size();j++){
				Khdy khdy = allkhdyVec.get(j);
				// Share by volume: a total of 1000 over a pool of 800 gives a unit with 200 a
				// share of 250. yxkhfhfy adds up the shares across columns, while jsftmx keeps
				// each column's share separately.
				double fhfy = sumyxkhkhfy*(khdy.yddl/allsumdl);
				khdy.yxkhfhfy += fhfy;
				sql = "update jsftmx set "+col+"="+fhfy+" where rq='"+date+"' and sid='"+khdy.sid+"'";
				dbo.executeUpdate(sql);
			}
		}
		
		// Adds the unit's 17 listed assessment columns into one assessed cost per row.
		sql = "select sid,"+
				"调度业务管理+AGC服务+调峰服务+安全管理+继电保护+水库调度+机组检修+非计划停机考核+计划曲线考核+风电预测考核+通信+无功调节服务+一次调频服务+黑启动服务+电厂高压侧电气设备+励磁和PSS装置管理+自动化 "+
				"from yhzyxkh where rq='"+date+"'";
		sqlVec = dbo.executeQuery(sql);
		
		for (int i = 0; i < sqlVec.size(); i++) {
			String sid = sqlVec.get(i).get(0).toString();
			double khfy = Double.parseDouble(sqlVec.get(i).get(1).toString());
			// This is assignment, not addition, so if a sid has several rows for the month the
			// last one read wins. Units with no row keep 0.
			for(int j=0;j<allkhdyVec.size();j++){
				Khdy khdy = allkhdyVec.get(j);
				if(sid.equals(khdy.sid)){
					khdy.yxkhkhfy = khfy;
				}
			}
		}
		for(int j=0;j<allkhdyVec.size();j++){
			Khdy khdy = allkhdyVec.get(j);
			// Settlement is allocated minus assessed: allocated 250 and assessed 300 give -50.
			khdy.yxkhjsfy = khdy.yxkhfhfy-khdy.yxkhkhfy;
		}
		for(int j=0;j<allkhdyVec.size();j++){
			Khdy khdy = allkhdyVec.get(j);
			// Writes one row per unit of every type, including units that were in no pool and
			// received no allocation.
			sql = "insert into jsddyxkh (rq,sid,sname,dl,khfy,fhfy,jsfy) " +
					"values('"+date+"','"+khdy.sid+"','"+khdy.sname+"',"+khdy.yddl+","+
					khdy.yxkhkhfy+","+khdy.yxkhfhfy+","+khdy.yxkhjsfy+")";
			dbo.executeUpdate(sql);
		}
	}

	/**
	 *
	 * 根据映射表中辅助服务指标的统计量价格分摊到机组中，
	 * 	统计方法：按计入的层次中各供电单元所占的上网电量分摊到机组中，
	 * 	结算费用为供电单元补偿费用减去分摊费用
	 *
	 * @throws Exception
	 */
	public static void fzfw(String date,DBOperate dbo) throws Exception{
		checkDate(date);
		String sql = "";
		Vector<Vector<Object>> sqlVec = new Vector<Vector<Object>>();
		
		Vector<String> colVec = new Vector<String>();
		HashMap<String,String> cydclxHM = new HashMap<String,String>();
		// Two fixed service columns, each with its own pool: AGC is shared by hd, sd and fd units,
		// and XZBY by hd, fd and he units.
		colVec.add("AGC");
		colVec.add("XZBY");
		cydclxHM.put("AGC", "hd,sd,fd");
		cydclxHM.put("XZBY", "hd,fd,he");
		
		for (int i = 0; i < colVec.size(); i++) {
			String col = colVec.get(i);
			String cydclx = cydclxHM.get(col);
			double sumfzfwbcfy = sumfzfwbcfyHM.get(col);
			double allsumdl = getallsumdl(cydclx);
			Vector<Khdy> allkhdyVec = getallkhdy(cydclx);
			for(int j=0;j<allkhdyVec.size();j++){
				Khdy khdy = allkhdyVec.get(j);
				// Uses the same volume share as yxkh; fzfwftfy accumulates the AGC and XZBY
				// shares.
				double ftfy = sumfzfwbcfy*(khdy.yddl/allsumdl);
				khdy.fzfwftfy += ftfy;
				sql = "update jsftmx set "+col+"="+ftfy+" where rq='"+date+"' and sid='"+khdy.sid+"'";
				dbo.executeUpdate(sql);
			}
		}

		// A unit's compensation is its agc plus xzby for the month, and as in yxkh the last row
		// read per sid wins.
		sql = "select sid,agc+xzby from yhzfzfw where rq='"+date+"'";
		sqlVec = dbo.executeQuery(sql);
		for (int i = 0; i < sqlVec.size(); i++) {
			String sid = sqlVec.get(i).get(0).toString();
			double bcfy = Double.parseDouble(sqlVec.get(i).get(1).toString());
			for(int j=0;j<allkhdyVec.size();j++){
				Khdy khdy = allkhdyVec.get(j);
				if(sid.equals(khdy.sid)){
					khdy.fzfwbcfy = bcfy;
				}
			}
		}
		for(int j=0;j<allkhdyVec.size();j++){
			Khdy khdy = allkhdyVec.get(j);
			// Settlement is compensation minus allocation, so 120 received and 90 allocated give
			// 30.
			khdy.fzfwjsfy = khdy.fzfwbcfy-khdy.fzfwftfy;
		}
		//获取对标调峰考核费用信息
		sql = "select sid,isnull(monthcount,0) " +
				
				"from xnybm,dbtfdb.dbtfdb.t_monthfdccount " +
				"where stime='"+date+"' and pname=dbtfdcmc "+
				
				"union all "+
				
				"select sid,isnull(monthcount,0) " +
				"from dcbm,dbtfdb.dbtfdb.t_monthhedccount " +
				"where stime='"+date+"' and pname=dbtfdcmc "+
				
				"union all "+
				
				"select sid,isnull(monthcount,0) " +
				"from dcbm,dbtfdb.dbtfdb.t_monthhuodccount " +
				"where stime='"+date+"' and pname=dbtfdcmc";
		// The three branches read the monthly counts from three tables, matching units to rows by
		// pname=dbtfdcmc. Each count is copied to dbtfjsfy unchanged, with the last match per sid
		// winning.
		sqlVec = dbo.executeQuery(sql);
		for (int i = 0; i < sqlVec.size(); i++) {
			String sid = sqlVec.get(i).get(0).toString();
			double dbtfjsfy = Double.parseDouble(sqlVec.get(i).get(1).toString());
			for(int j=0;j<allkhdyVec.size();j++){
				Khdy khdy = allkhdyVec.get(j);
				if(sid.equals(khdy.sid)){
					khdy.dbtfjsfy = dbtfjsfy;
				}
			}
		}
		for(int j=0;j<allkhdyVec.size();j++){
			Khdy khdy = allkhdyVec.get(j);
			// dbtfjsfy is stored alongside the other costs but does not enter jsfy.
			sql = "insert into jsddfzfw (rq,sid,sname,dl,bcfy,ftfy,jsfy,dbtfjsfy) " +
					"values('"+date+"','"+khdy.sid+"','"+khdy.sname+"',"+khdy.yddl+","+
					khdy.fzfwbcfy+","+khdy.fzfwftfy+","+khdy.fzfwjsfy+","+khdy.dbtfjsfy+")";
			dbo.executeUpdate(sql);
		}
	}
	
	/**
	 * String.matches requires the whole string to fit, so 2020-05 passes while 2020-05-01, null or
	 * an empty string are rejected.
	 */
	private static void checkDate(String date){
		if(date==null || !date.matches("\\d+-\\d+")){
			throw new IllegalArgumentException("date[yyyy-mm]: "+date);
		}
	}

	public static double getallsumdl(String cydclx){
		double allsumdl = 0;
		// Unknown codes add nothing, and a repeated code adds its total twice. For example,
		// hd,sd,fd gives sumhddl+sumsddl+sumfddl.
		String[] lxarr = cydclx.split(",");
		for (int i = 0; i < lxarr.length; i++) {
			String lx = lxarr[i];
			if(lx.equals("hd")){
				allsumdl += sumhddl;
			}
			else if(lx.equals("sd")){
				allsumdl += sumsddl;
			}
			else if(lx.equals("fd")){
				allsumdl += sumfddl;
			}
			else if(lx.equals("he")){
				allsumdl += sumhedl;
			}
		}
		return allsumdl;
	}
	
	public static Vector<Khdy> getallkhdy(String cydclx){
		Vector<Khdy> allkhdyVec = new Vector<Khdy>();
		// Builds a new list in the order the codes are given, so for the same string the pool's
		// units match the total from getallsumdl.
		String[] lxarr = cydclx.split(",");
		for (int i = 0; i < lxarr.length; i++) {
			String lx = lxarr[i];
			if(lx.equals("hd")){
				for(int j=0;j<hdkhdyVec.size();j++){
					allkhdyVec.add(hdkhdyVec.get(j));
				}
			}
			else if(lx.equals("sd")){
				for(int j=0;j<sdkhdyVec.size();j++){
					allkhdyVec.add(sdkhdyVec.get(j));
				}
			}
			else if(lx.equals("fd")){
				for(int j=0;j<fdkhdyVec.size();j++){
					allkhdyVec.add(fdkhdyVec.get(j));
				}
			}
			else if(lx.equals("he")){
				for(int j=0;j<hekhdyVec.size();j++){
					allkhdyVec.add(hekhdyVec.get(j));
				}
			}
		}
		return allkhdyVec;
	}
	/**
	 *
	 * @return 计算结果信息
	 */
	public static String run(String date){
		DBOperate dbo = new DBOperate(false,true);
		String sql = "";
		try{
			checkDate(date);
			// Old results for the month are removed from all five output tables first, so a rerun
			// replaces rows rather than duplicating them.
			dbo.connect("lgxzdb");
			sql = "delete from jsddfzfw where rq='"+date+"'";
			dbo.executeUpdate(sql);
			sql = "delete from jsddyxkh where rq='"+date+"'";
			dbo.executeUpdate(sql);
			sql = "delete from jsjyfzfw where rq='"+date+"'";
			dbo.executeUpdate(sql);
			sql = "delete from jsjyyxkh where rq='"+date+"'";
			dbo.executeUpdate(sql);
			sql = "delete from jsftmx where rq='"+date+"'";
			dbo.executeUpdate(sql);
			// Seeds one zeroed cost row per unit commissioned by the cutoff, from both unit
			// tables, so the updates in yxkh and fzfw have a row to set. The cutoff is the month
			// followed by Utilities.dayInmonth of its year and month parts.
			sql = "insert into jsftmx (rq,sid,sname,"+
								"agc,"+
								"xzby,"+
								"调度业务管理,"+
								"AGC服务,"+
								"调峰服务,"+
								"安全管理,"+
								"继电保护,"+
								"水库调度,"+
								"机组检修,"+
								"非计划停机考核,"+
								"计划曲线考核,"+
								"风电预测考核,"+
								"通信,"+
								"无功调节服务,"+
								"一次调频服务,"+
								"黑启动服务,"+
								"电厂高压侧电气设备,"+
								"励磁和PSS装置管理,"+
								"自动化"+
								") select '"+date+"',sid,sname,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 from dcbm where tcrq<='"+date+"-"+Utilities.dayInmonth(Integer.parseInt(date.split("-")[0]), Integer.parseInt(date.split("-")[1]))+"' "+
					   "union all "+
					   "select '"+date+"',sid,sname,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 from xnybm where tcrq<='"+date+"-"+Utilities.dayInmonth(Integer.parseInt(date.split("-")[0]), Integer.parseInt(date.split("-")[1]))+"'";
			dbo.executeUpdate(sql);
			
			// Order matters: yxkh and fzfw read the totals and lists that init fills, and the
			// inserts below read the rows they write.
			init(date,dbo);
			yxkh(date,dbo);
			fzfw(date,dbo);
			
			// Spreads each unit's assessed, allocated and settled costs onto its metering rows by
			// volume share, giving 0 when the unit's dl is 0. For example, a row of 250 in a unit
			// of 1000 with khfy 80 gets 20. The first branch skips the two plants scaled in init,
			// and the second adds rows for the first of them only.
			sql = "insert into jsjyyxkh "+
				  "select " +
							"a.rq,a.jsdlmc,a.dl, "+
							"(case when c.dl=0 then 0 else (a.dl/c.dl)*khfy end), "+
							"(case when c.dl=0 then 0 else (a.dl/c.dl)*fhfy end), "+
							"(case when c.dl=0 then 0 else (a.dl/c.dl)*jsfy end) "+
					"from jsyddl a,jsddyxkh c, " +
							"(select sid,sname,jsdlmc from dcbm union all select sid,sname,jsdlmc from xnybm) b " +
					"where " +
							"a.rq=c.rq and a.rq='"+date+"' and b.jsdlmc like '%'||a.jsdlmc||'%' and b.sid=c.sid and b.sname not in ('桓仁厂','回龙厂') "+
					"union all "+
					"select " +
							"a.rq,a.jsdlmc,a.dl, " +
							"(case when c.dl=0 then 0 else (a.dl/c.dl)*khfy end), "+
							"(case when c.dl=0 then 0 else (a.dl/c.dl)*fhfy end), "+
							"(case when c.dl=0 then 0 else (a.dl/c.dl)*jsfy end) "+
					"from jsyddl a,jsddyxkh c, "+
							"(select sid,sname,jsdlmc from dcbm union all select sid,sname,jsdlmc from xnybm) b "+
					"where "+
							"a.rq=c.rq and a.rq='"+date+"' and b.jsdlmc like '%'||a.jsdlmc||'%' and b.sid=c.sid and b.sname in ('桓仁厂')";
			dbo.executeUpdate(sql);

			// Does the same split for the ancillary results, including dbtfjsfy.
			sql = "insert into jsjyfzfw "+
				  "select a.rq,a.jsdlmc,a.dl, "+
						  "(case when c.dl=0 then 0 else (a.dl/c.dl)*bcfy end), "+
						  "(case when c.dl=0 then 0 else (a.dl/c.dl)*ftfy end), "+
						  "(case when c.dl=0 then 0 else (a.dl/c.dl)*jsfy end), "+
						  "(case when c.dl=0 then 0 else (a.dl/c.dl)*dbtfjsfy end) "+
				  "from jsyddl a,jsddfzfw c, " +
						  "(select sid,sname,jsdlmc from dcbm union all select sid,sname,jsdlmc from xnybm) b " +
				  "where " +
						"a.rq=c.rq and a.rq='"+date+"' and b.jsdlmc like '%'||a.jsdlmc||'%' and b.sid=c.sid and b.sname not in ('桓仁厂','回龙厂') "+
			  "union all "+
			  "select a.rq,a.jsdlmc,a.dl, "+
					  "(case when c.dl=0 then 0 else (a.dl/c.dl)*bcfy end), "+
					  "(case when c.dl=0 then 0 else (a.dl/c.dl)*ftfy end), "+
					  "(case when c.dl=0 then 0 else (a.dl/c.dl)*jsfy end), "+
					  "(case when c.dl=0 then 0 else (a.dl/c.dl)*dbtfjsfy end) "+
			  "from jsyddl a,jsddfzfw c, "+
					  "(select sid,sname,jsdlmc from dcbm union all select sid,sname,jsdlmc from xnybm) b "+
			  "where "+
					"a.rq=c.rq and a.rq='"+date+"' and b.jsdlmc like '%'||a.jsdlmc||'%' and b.sid=c.sid and b.sname in ('桓仁厂')";
			dbo.executeUpdate(sql);
			// Reached only when every step has succeeded; on any exception the error text is
			// returned instead, and close still runs.
			dbo.commit();
		}catch(Exception e){
			e.printStackTrace();
			return "计算错误："+e;
		}finally{
			try{
			   dbo.close();
		   }catch(Exception e){
			   e.printStackTrace();
		   }
		}
		return "计算完成";
	}

	/**
	 * Exits with status 1 when run returns anything other than its success message. Any argument
	 * count other than one only prints the usage line.
	 */
	public static void main(String[] args) {
		String date = "";
		if(args.length==1){
			date = args[0];
			if(!run(date).equals("计算完成")){
				System.exit(1);
			}
		}else{
			System.out.println("command date[yyyy-mm]");
		}
	}

}
