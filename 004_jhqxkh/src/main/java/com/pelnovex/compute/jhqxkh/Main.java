/*
 * Works out, for one day, a per-unit charge for each of the 96 intervals in which actual output
 * strays outside a band around planned output, and stores the results in jhqxkhfy. main chooses
 * the date from its arguments, calls run, and exits with status 1 when run returns anything other
 * than its completion string. run checks the date, reads four parameters from xtcs and deletes
 * that day's existing rows. It then loads the day's data once, filters it per unit in memory, and
 * batch-inserts rows first for units in jzbm and then for units in xnybm. One commit follows both
 * loops.
 */
package com.pelnovex.compute.jhqxkh;

import com.pelnovex.base.DBOperate;
import com.pelnovex.base.Utilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public class Main {
	/**
	 * Zero arguments, or more than two, print the usage text and return without running. The date
	 * starts as today, so the keyword forms shift from today.
	 */
	public static void main(String[] args) {
		String rq = "";
		
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		rq=sdf.format(new Date());
		
		if(args.length==1) {
			// A single argument is taken as the date verbatim; run validates it later.
			rq=args[0];
		}else if(args.length==2) {
			// Keywords match as case-insensitive substrings and are tested in this order.
			// "tomorrow 2" applies getTomorrow twice to today. A count of zero or less leaves
			// today unchanged, and a non-integer count throws NumberFormatException out of main.
			if(args[0].toLowerCase().indexOf("tomorrow")!=-1) {
				for(int i=0;i<Integer.parseInt(args[1]);i++) {
					rq=Utilities.getTomorrow(rq);
				}
			}else if(args[0].toLowerCase().indexOf("yesterday")!=-1) {
				for(int i=0;i<Integer.parseInt(args[1]);i++) {
					rq=Utilities.getYesterday(rq);
				}
			}else if(args[0].toLowerCase().indexOf("today")!=-1) {
				// today: keep the current date
			}else {
				System.out.println("command date[yyyy-mm-dd]");
				System.out.println("command date[today] [0]");
				System.out.println("command date[tomorrow] count[int]");
				System.out.println("command date[yesterday] count[int]");
				return;
			}
		}else {
			System.out.println("command date[yyyy-mm-dd]");
			System.out.println("command date[today] [0]");
			System.out.println("command date[tomorrow] count[int]");
			System.out.println("command date[yesterday] count[int]");
			return;
		}
		
		// Only the exact completion string counts as success; an error string from run gives exit
		// code 1.
		if(!run(rq).equals("\u8ba1\u7b97\u5b8c\u6210"))System.exit(1);
		
	}
	/**
	 * Returns the completion string on success. Any exception is printed and returned as an error
	 * string instead of being thrown.
	 */
	public static String run(String rq) {
		DBOperate dbo = new DBOperate(false,true);
		String sql = "";
		Vector<Vector<Object>>sqlVec = new Vector<Vector<Object>>();
		Vector<Vector<Object>>dataVec = new Vector<Vector<Object>>();
		try {
			dbo.connect("lgxzdb");
			
			SimpleDateFormat rqFormat = new SimpleDateFormat("yyyy-MM-dd");
			rqFormat.setLenient(false);
			// The non-lenient parse and re-format must reproduce the input exactly. A single-digit
			// month such as "-2-" re-formats as "-02-" and fails. This check runs before the date
			// is built into the daily table names below.
			if(rq==null||!rq.equals(rqFormat.format(rqFormat.parse(rq)))) {
				throw new IllegalArgumentException("rq: "+rq);
			}
			
			// Each parameter query must return at least one row, or get(0) throws and run returns
			// an error. qxkhpc and qxkhxnypc are fractional bands, qxkhjg multiplies excess energy
			// into a charge, and qxkhktmkhsj is an interval count.
			sql = "select cssz from xtcs where csid='qxkhpc'";
			sqlVec = dbo.executeQuery(sql);
			double qxkhpc = Double.parseDouble(sqlVec.get(0).get(0).toString());
			sql = "select cssz from xtcs where csid='qxkhxnypc'";
			sqlVec = dbo.executeQuery(sql);
			double qxkhxnypc = Double.parseDouble(sqlVec.get(0).get(0).toString());
			sql = "select cssz from xtcs where csid='qxkhjg'";
			sqlVec = dbo.executeQuery(sql);
			double qxkhjg = Double.parseDouble(sqlVec.get(0).get(0).toString());
			sql = "select cssz from xtcs where csid='qxkhktmkhsj'";
			sqlVec = dbo.executeQuery(sql);
			int qxkhktmkhsj = Integer.parseInt(sqlVec.get(0).get(0).toString());
			
			// The delete runs ahead of the inserts, so rerunning a date replaces its rows instead
			// of duplicating them.
			sql = "delete from jhqxkhfy where rq='"+rq+"'";
			dbo.executeUpdate(sql);
			
			// Table names carry the date without dashes (yyyyMMdd). These six result sets are read
			// once and scanned again for every unit.
			sql = "select sid,sd,gl from sjgldb.sjgldb.sjgl_"+rq.replace("-","")+" where rq='"+rq+"'";
			Vector<Vector<Object>>allsjglVec = dbo.executeQuery(sql);
			sql = "select sid,sd,gl from rqjhdb.rqjhdb.rqjh_"+rq.replace("-","")+" where rq='"+rq+"'";
			Vector<Vector<Object>>alljhglVec = dbo.executeQuery(sql);
			// The join to sdsjdz (lx='agc') turns each agc row's time sj into an interval number
			// sd.
			sql = "select sid,sd,zt from agcdb.agcdb.agcgl_"+rq.replace("-","")+" a,sdsjdz b where a.sj=b.sj and b.lx='agc' and rq='"+rq+"'";
			Vector<Vector<Object>>allagcztVec = dbo.executeQuery(sql);
			sql = "select sid,zt,sj from jzzt where rq='"+rq+"'";
			Vector<Vector<Object>>alljzztVec = dbo.executeQuery(sql);
			sql = "select sid,qssd,zzsd,khlx from jhqxkhzd where rq='"+rq+"'";
			Vector<Vector<Object>>allkhzdVec = dbo.executeQuery(sql);
			sql = "select sid,qssj,zzsj,xhgl from fdxd where lx in (0,1) and rq='"+rq+"'";
			Vector<Vector<Object>>allfdxdVec = dbo.executeQuery(sql);
			
			sql = "select sid,sname,stype,qxkhmr from jzbm where tcrq<='"+rq+"' and tyrq>='"+rq+"'";
			Vector<Vector<Object>>jzVec = dbo.executeQuery(sql);
			for(int i=0;i<jzVec.size();i++) {
				String jzid = jzVec.get(i).get(0).toString();
				String jzmc = jzVec.get(i).get(1).toString();
				String jzlx = jzVec.get(i).get(2).toString();
				int qxkhmr = Integer.parseInt(jzVec.get(i).get(3).toString());
				// Each interval gets the unit's default qxkhmr, then jhqxkhzd ranges qssd..zzsd
				// (1-based, inclusive, within 1..96) override it. Where ranges overlap, the later
				// row wins. In the charge step, 1 charges both sides, 2 charges only over-band
				// output and 3 only under-band output.
				Vector<Integer>khzdVec = new Vector<Integer>();
				for(int j=0;j<96;j++) {
					khzdVec.add(qxkhmr);
				}
				for(int j=0;j<allkhzdVec.size();j++) {
					String sid = allkhzdVec.get(j).get(0).toString();
					int qssd = Integer.parseInt(allkhzdVec.get(j).get(1).toString());
					int zzsd = Integer.parseInt(allkhzdVec.get(j).get(2).toString());
					int khlx = Integer.parseInt(allkhzdVec.get(j).get(3).toString());
					if(jzid.equals(sid)) {
						for(int k=qssd;k<=zzsd;k++) {
							int index = k-1;
							khzdVec.set(index, khlx);
						}
					}
				}
				// Only positive flags are added, so this is zero exactly when no interval is
				// assessable. In that case the unit yields no rows.
				int sumkhsd = 0;
				for(int j=0;j<khzdVec.size();j++) {
					int khzd = khzdVec.get(j);
					if(khzd>0) {
						sumkhsd=sumkhsd+khzdVec.get(j);
					}
				}
				if(sumkhsd==0)continue;
				
				// An interval stays 1 unless a jzzt record marks it. Each sj must hold a date and
				// a time separated by a space.
				Vector<Integer>jzztVec = new Vector<Integer>();
				for(int j=0;j<96;j++) {
					jzztVec.add(1);
				}
				for(int j=0;j<alljzztVec.size();j++) {
					String sid = alljzztVec.get(j).get(0).toString();
					String zt = alljzztVec.get(j).get(1).toString();
					String sj = alljzztVec.get(j).get(2).toString();
					String ztrq = sj.split(" ")[0];String ztsj = sj.split(" ")[1];
					if(jzid.equals(sid)) {
						if(zt.equals("\u5e76")) {
							// Example: interval 90 with qxkhktmkhsj 8 gives 90..98, capped to 96.
							// Intervals 90–96 become -3.
							if(ztrq.equals(rq)) {
								int kjsd = Utilities.sjtosd96(ztsj);
								int kjmkhsd = kjsd+qxkhktmkhsj;
								if(kjmkhsd>96)kjmkhsd=96;
								for(int k=kjsd;k<=kjmkhsd;k++) {
									int index = k-1;
									jzztVec.set(index, -3);
								}
							}
						}else {
							// Here the window runs backwards from the state-change interval,
							// floored at interval 1. The same record dated on another day marks
							// the whole day.
							if(ztrq.equals(rq)) {
								int tjsd = Utilities.sjtosd96(ztsj);
								int tjmkhsd = tjsd-qxkhktmkhsj;
								if(tjmkhsd<1)tjmkhsd=1;
								for(int k=tjmkhsd;k<=tjsd;k++) {
									int index = k-1;
									jzztVec.set(index, -3);
								}
							}else {
								for(int k=1;k<=96;k++) {
									int index = k-1;
									jzztVec.set(index, -4);//-4-其他停运
								}
							}
						}
					}
				}
				
				
				HashMap<Integer,String>agcztHM = new HashMap<Integer,String>();
				for(int j=0;j<allagcztVec.size();j++) {
					String sid = allagcztVec.get(j).get(0).toString();
					int sd = Integer.parseInt(allagcztVec.get(j).get(1).toString());
					String zt = allagcztVec.get(j).get(2).toString();
					if(jzid.equals(sid)) {
						agcztHM.put(sd, zt);
					}
				}	
				HashMap<Integer,Double>jhglHM = new HashMap<Integer,Double>();
				for(int j=0;j<alljhglVec.size();j++) {
					String sid = alljhglVec.get(j).get(0).toString();
					int sd = Integer.parseInt(alljhglVec.get(j).get(1).toString());
					double gl = Double.parseDouble(alljhglVec.get(j).get(2).toString());
					if(jzid.equals(sid)) {
						jhglHM.put(sd, gl);
					}
				}
				// Fewer than 96 distinct planned or actual intervals skips the whole unit, with a
				// printed message.
				if(jhglHM.size()<96) {
					System.out.println(jzmc+"\u6ca1\u67e5\u5230\u8ba1\u5212\u503c");continue;
				}
				
				HashMap<Integer,Double>sjglHM = new HashMap<Integer,Double>();
				for(int j=0;j<allsjglVec.size();j++) {
					String sid = allsjglVec.get(j).get(0).toString();
					int sd = Integer.parseInt(allsjglVec.get(j).get(1).toString());
					double gl = Double.parseDouble(allsjglVec.get(j).get(2).toString());
					if(jzid.equals(sid)) {
						sjglHM.put(sd, gl);
					}
				}
				if(sjglHM.size()<96) {
					System.out.println(jzmc+"\u6ca1\u67e5\u5230\u5b9e\u9645\u503c");continue;
				}
				
				// dataVec is reset for each unit, so each batch insert holds only this unit's
				// rows.
				dataVec = new Vector<Vector<Object>>();
				for(int j=0;j<khzdVec.size();j++) {
					int khzd = khzdVec.get(j);
					if(khzd==0)continue;
					int sd = j+1;
					String sj = Utilities.sd96tosj(sd);
					double jhgl = jhglHM.get(sd);
					double sjgl = sjglHM.get(sd);
					// Power is divided by 4 to give energy per 15-minute interval. Example: jhgl
					// 100, khpc 0.05 and sjgl 110 give a band of 23.75..26.25 and sjdl 27.5. With
					// flag 1 or 2 that is khdl 1.25 and khfy 1.25×qxkhjg.
					double jhdl = jhgl/4;
					double sjdl = sjgl/4;
					double khpc = 0;
					if(jzlx.equals("sd")) {
						khpc = qxkhxnypc;
					}else {
						khpc = qxkhpc;
					}
					double xxdl = jhdl*(1-khpc);
					double sxdl = jhdl*(1+khpc);
					double khdl=0;
					if(sjdl>=xxdl&&sjdl<=sxdl) {
						khdl = 0;
					}else if(sjdl<xxdl) {
						if(khzd==1||khzd==3) {
							khdl = xxdl-sjdl;
						}else {
							khdl = 0;
						}
					}else if(sjdl>sxdl) {
						if(khzd==1||khzd==2) {
							khdl = sjdl-sxdl;
						}else {
							khdl = 0;
						}
					}
					double khfy = khdl*qxkhjg;
					
					// An agc status of "NOB" (any case) zeroes the charge but keeps khdl. The
					// unit-state override runs after it, so -3 or -4 replaces -2.
					Object agczt = agcztHM.get(sd);
					if(agczt!=null&&agczt.toString().toUpperCase().equals("NOB")) {
						khzd = -2;khfy=0;
					}
					
					int jzzt = jzztVec.get(sd-1);
					if(jzzt!=1) {
						khzd = jzzt;khfy=0;
					}
					
					// The element order must match the column list of the insert below.
					Vector<Object>datatmpVec = new Vector<Object>();
					datatmpVec.add(rq);
					datatmpVec.add(sd);
					datatmpVec.add(sj);
					datatmpVec.add(jzid);
					datatmpVec.add(jzmc);
					datatmpVec.add(khdl);
					datatmpVec.add(khfy);
					datatmpVec.add(khzd);
					datatmpVec.add(sjgl);
					datatmpVec.add(jhgl);
					datatmpVec.add(khpc);
					datatmpVec.add(sxdl);
					datatmpVec.add(xxdl);
					datatmpVec.add(agczt);
					datatmpVec.add(jhdl);
					datatmpVec.add(sjdl);
					dataVec.add(datatmpVec);
					
				}
				
				sql = "insert into jhqxkhfy (rq,sd,sj,sid,sname,khdl,khfy,khlx,sjgl,jhgl,khpc,sxdl,xxdl,agczt,jhdl,sjdl)"
						+" values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				dbo.executeBatchUpdate(sql, dataVec);
				System.out.println(jzmc);
			}
			
			//新能源
			sql = "select sid,sname from xnybm where tcrq<='"+rq+"' and tyrq>='"+rq+"'";
			// These units default to flag 0, so only intervals named in jhqxkhzd are assessed.
			Vector<Vector<Object>>xnyVec = dbo.executeQuery(sql);
			for(int i=0;i<xnyVec.size();i++) {
				String xnyid = xnyVec.get(i).get(0).toString();
				String xnymc = xnyVec.get(i).get(1).toString();
				
				Vector<Integer>khzdVec = new Vector<Integer>();
				for(int j=0;j<96;j++) {
					khzdVec.add(0);
				}
				for(int j=0;j<allkhzdVec.size();j++) {
					String sid = allkhzdVec.get(j).get(0).toString();
					int qssd = Integer.parseInt(allkhzdVec.get(j).get(1).toString());
					int zzsd = Integer.parseInt(allkhzdVec.get(j).get(2).toString());
					int khlx = Integer.parseInt(allkhzdVec.get(j).get(3).toString());
					if(xnyid.equals(sid)) {
						for(int k=qssd;k<=zzsd;k++) {
							int index = k-1;
							khzdVec.set(index, khlx);
						}
					}
				}
				
				// Planned power comes from fdxd rows with lx 0 or 1: xhgl fills every interval
				// from qssj to zzsj inclusive, and later rows overwrite earlier ones. xdzdVec
				// marks which intervals have a plan.
				HashMap<Integer,Double>jhglHM = new HashMap<Integer,Double>();
				Vector<Integer>xdzdVec = new Vector<Integer>();
				for(int j=0;j<96;j++) {
					xdzdVec.add(0);
				}
				for(int j=0;j<allfdxdVec.size();j++) {
					String sid = allfdxdVec.get(j).get(0).toString();
					String qssj = allfdxdVec.get(j).get(1).toString();
					String zzsj = allfdxdVec.get(j).get(2).toString();
					double xhgl = Double.parseDouble(allfdxdVec.get(j).get(3).toString());
					if(xnyid.equals(sid)) {
						int qssd = Utilities.sjtosd96(qssj);
						int zzsd = Utilities.sjtosd96(zzsj);
						for(int k=qssd;k<=zzsd;k++) {
							int index = k-1;
							xdzdVec.set(index, 1);
							jhglHM.put(k, xhgl);
						}
					}
				}
				
				// Only intervals with flag exactly 1 and a plan are counted. Once one exists,
				// planned intervals with any nonzero flag produce rows.
				int sumkhsd = 0;
				for(int j=0;j<96;j++) {
					int khzd = khzdVec.get(j);
					int xdzd = xdzdVec.get(j);
					if(khzd==1&&xdzd==1) {
						sumkhsd=sumkhsd+1;
					}
				}
				if(sumkhsd==0)continue;
				
				HashMap<Integer,Double>sjglHM = new HashMap<Integer,Double>();
				for(int j=0;j<allsjglVec.size();j++) {
					String sid = allsjglVec.get(j).get(0).toString();
					int sd = Integer.parseInt(allsjglVec.get(j).get(1).toString());
					double gl = Double.parseDouble(allsjglVec.get(j).get(2).toString());
					if(xnyid.equals(sid)) {
						sjglHM.put(sd, gl);
					}
				}
				
				dataVec = new Vector<Vector<Object>>();
				for(int j=0;j<khzdVec.size();j++) {
					int khzd = khzdVec.get(j);
					int xdzd = xdzdVec.get(j);
					if(khzd==0)continue;
					if(xdzd==0)continue;
					int sd = j+1;
					String sj = Utilities.sd96tosj(sd);
					// A missing actual value skips only this interval, unlike the whole-unit skip
					// for units in jzbm.
					if(sjglHM.get(sd)==null) {
						System.out.println(xnymc+" "+sj+"\u6ca1\u67e5\u5230\u5b9e\u9645\u503c");continue;
					}
					double jhgl = jhglHM.get(sd);
					double sjgl = sjglHM.get(sd);
					double jhdl = jhgl/4;
					double sjdl = sjgl/4;
					// Only output above sxdl is charged, with flag 1 or 2. Output below the band
					// is charged zero, though xxdl is still stored.
					double khpc = qxkhxnypc;
					double sxdl = jhdl*(1+khpc);
					double xxdl = jhdl*(1-khpc);
					double khdl=0;
					if(sjdl>sxdl) {
						if(khzd==1||khzd==2) {
							khdl = sjdl-sxdl;
						}else {
							khdl = 0;
						}
					}else {
						khdl=0;
					}
					double khfy = khdl*qxkhjg;
					
					Vector<Object>datatmpVec = new Vector<Object>();
					datatmpVec.add(rq);
					datatmpVec.add(sd);
					datatmpVec.add(sj);
					datatmpVec.add(xnyid);
					datatmpVec.add(xnymc);
					datatmpVec.add(khdl);
					datatmpVec.add(khfy);
					datatmpVec.add(khzd);
					datatmpVec.add(sjgl);
					datatmpVec.add(jhgl);
					datatmpVec.add(khpc);
					datatmpVec.add(sxdl);
					datatmpVec.add(xxdl);
					// These units have no agc status, so that column is stored as null.
					datatmpVec.add(null);
					datatmpVec.add(jhdl);
					datatmpVec.add(sjdl);
					dataVec.add(datatmpVec);
					
				}
				
				sql = "insert into jhqxkhfy (rq,sd,sj,sid,sname,khdl,khfy,khlx,sjgl,jhgl,khpc,sxdl,xxdl,agczt,jhdl,sjdl)"
						+" values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				dbo.executeBatchUpdate(sql, dataVec);
				
				System.out.println(xnymc);
			}
			// An exception anywhere earlier jumps to the catch and this commit never runs.
			dbo.commit();
		}catch(Exception e) {
			e.printStackTrace();
			return "\u8ba1\u7b97\u9519\u8bef\uff1a"+e;
		}finally {
			// An error from close is only printed, so it cannot replace run's return value.
			try {
				dbo.close();
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		return "\u8ba1\u7b97\u5b8c\u6210";
	}
}
