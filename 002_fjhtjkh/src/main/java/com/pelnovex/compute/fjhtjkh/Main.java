/*
 * Recomputes per-customer allocated cost for one day, with the date chosen from the command line.
 * main turns the arguments into a yyyy-MM-dd date, or prints usage and stops, then calls run. run
 * deletes the ftkhfy rows for that date, re-inserts sums of bwrl*khjg from the joined tables, and
 * commits.
 */
package com.pelnovex.compute.fjhtjkh;

import com.pelnovex.base.DBOperate;
import com.pelnovex.base.Utilities;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Main {
    public Main() {
    	
    }
    /**
	控制入口
	*/
	public static void main(String args[]){
	    SimpleDateFormat sm=new SimpleDateFormat("yyyy-MM-dd");
        String date0=sm.format(new Date());//当天
        String date="";
        if (args.length == 1) {
			date=args[0];
        }else if(args.length == 2){
        	date=date0;
        	if(args[0].toLowerCase().indexOf("tomorrow")!=-1){
        		for(int i=0;i<Integer.parseInt(args[1]);i++){
        			date=Utilities.getTomorrow(date);
        		}
        	}else if(args[0].toLowerCase().indexOf("yesterday")!=-1){
        		for(int i=0;i<Integer.parseInt(args[1]);i++){
        			date=Utilities.getYesterday(date);
        		}
        	}else if(args[0].toLowerCase().indexOf("today")!=-1){
        		date=date0;
        	}else{
        		System.out.println("command date[yyyy-mm-dd]");
        		System.out.println("command date[today] [0]");
        		System.out.println("command date[tomorrow] count[int]");
        		System.out.println("command date[yesterday] count[int]");
        		return;
        	}
        }else{
        	System.out.println("command date[yyyy-mm-dd]");
    		System.out.println("command date[today] [0]");
    		System.out.println("command date[tomorrow] count[int]");
    		System.out.println("command date[yesterday] count[int]");
    		return;
        }
		// Any result other than the completion text, including error text, exits with status 1.
		if(!Main.run(date).equals("计算完成")){
			System.exit(1);
		}
	}
	
	
	/**
	 * 客户分摊计算
	 * @param rq:日期 格式：yyyy-mm-dd
	 * @return 计算结果信息
	 */
	public	static String run(String rq){
		DBOperate dbo= new DBOperate(false,true);
		String sql="";
		try{
			dbo.connect("lgxzdb");
			// Deleting first makes a rerun replace rather than duplicate rows; the trailing %
			// matches every rq that starts with the given text.
			sql="delete from ftkhfy where rq like '" + escapeSql(rq) + "%'";
			dbo.executeUpdate(sql);
			// Only rows whose tcrq..tyrq range contains the date count; these comparisons are on
			// strings.
			sql="insert into ftkhfy select rq,sid,sname,sum(khfy) khfy from " +
					" (select rq,a.sid sid,a.sname sname,bwrl*khjg khfy from jzbm a,ftkhbm b,ftkhzd c " +
					"where a.sid=c.sid and b.ztlx=c.ztlx and rq like '" + escapeSql(rq) + "%' " +
					"and tcrq<='" + escapeSql(rq) + "' and tyrq>='" + escapeSql(rq) + "'" +
					") t" +
				" group by rq,sid,sname";
			dbo.executeUpdate(sql);
			// A failure before commit returns error text instead of throwing.
			dbo.commit();
		} catch (Exception e){
			e.printStackTrace();
			return "计算错误：" + e;
		} finally {
			try {
				dbo.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
		return "计算完成";
	}

	// 转义单引号，防止SQL注入
	private static String escapeSql(String value){
		return value == null ? null : value.replace("'", "''");
	}
    
}
