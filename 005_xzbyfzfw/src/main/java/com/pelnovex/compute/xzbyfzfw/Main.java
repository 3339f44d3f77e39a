/*
 * Command-line batch job that rebuilds one day's charge rows in table xzbybcfy. main turns its
 * arguments into a yyyy-MM-dd date: either the date as given, or today stepped through
 * Utilities.getTomorrow or getYesterday. It then calls run, which validates the date, reads two
 * time windows and a price from xtcs, deletes that day's rows and inserts fresh ones. The process
 * exits with status 1 whenever run returns anything but its success string.
 */
package com.pelnovex.compute.xzbyfzfw;

import com.pelnovex.base.DBOperate;
import com.pelnovex.base.Utilities;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class Main
{
	public Main()
	{
	}

	public static void main(String[] args)
	{
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		
		String jsrq=sdf.format(new Date());
		
		String wjDate="";
		
		// A single argument is used as the date unchecked here; checkDate in run rejects a
		// malformed one. With two arguments, the keyword is matched case-insensitively as a
		// substring, and a non-numeric count throws NumberFormatException.
		if(args.length==1)
		{
			wjDate=args[0];
		}
		else if(args.length==2)
		{
			wjDate=jsrq;
			
			if(args[0].toLowerCase().indexOf("tomorrow")!=-1)
			{
				for(int i=0;i<Integer.parseInt(args[1]);i++)
				{
					wjDate=Utilities.getTomorrow(wjDate);
				}
			}
			else if(args[0].toLowerCase().indexOf("yesterday")!=-1)
			{
				for(int i=0;i<Integer.parseInt(args[1]);i++)
				{
					wjDate=Utilities.getYesterday(wjDate);
				}
			}
			else if(args[0].toLowerCase().indexOf("today")!=-1)
			{
				wjDate=jsrq;
			}
			else
			{
				System.out.println("command date[yyyy-mm-dd]");
				System.out.println("command date[today] [0]");
				System.out.println("command date[tomorrow] count[int]");
				System.out.println("command date[yesterday] count[int]");
				
				return;
			}
		}
		else
		{
			System.out.println("command date[yyyy-mm-dd]");
			System.out.println("command date[today] [0]");
			System.out.println("command date[tomorrow] count[int]");
			System.out.println("command date[yesterday] count[int]");
			
			return;
		}
		
		if(!run(wjDate).equals("计算完成"))
		{
			System.exit(1);
		}
	}
	
	public static String run(String wjrq)
	{
		DBOperate dbo = new DBOperate(false,true);

		String sql="";

		Vector<Vector<Object>> recordVec1 = new Vector<Vector<Object>>();

		try
		{
			// Validation happens before connecting, so a bad date fails without touching the
			// database.
			checkDate(wjrq);

			dbo.connect("lgxzdb");

			/*
			 * 1-获取时间
			 */
			sql="select cssz from xtcs where csid='xzbyjfsj1'";

			recordVec1=dbo.executeQuery(sql);
			
			String xzbyjfsj1=recordVec1.get(0).get(0).toString();
			
			// The value must be start-end split by '-'. Without a dash, index 1 throws and the
			// exception is reported by the catch below, as is a missing xtcs row.
			String[]xzbyjfsj1List=xzbyjfsj1.split("-");
			
			String jfsj1qs=xzbyjfsj1List[0];
			
			String jfsj1zz=xzbyjfsj1List[1];

			sql="select cssz from xtcs where csid='xzbyjfsj2'";

			recordVec1=dbo.executeQuery(sql);
			
			String xzbyjfsj2=recordVec1.get(0).get(0).toString();
			
			String[]xzbyjfsj2List=xzbyjfsj2.split("-");
			
			String jfsj2qs=xzbyjfsj2List[0];
			
			String jfsj2zz=xzbyjfsj2List[1];
			
			/*
			 * 2-获取价格参数 xzbybcjg
			 */
			sql="select cssz from xtcs where csid='xzbybcjg'";

			recordVec1=dbo.executeQuery(sql);
			
			String xzbybcjg=recordVec1.get(0).get(0).toString();

			/*
			 * 4-删除已经产生的计费记录
			 */
			sql="delete from xzbybcfy where rq='"+wjrq+"'";

			dbo.executeUpdate(sql);
			
			/*
			 * 5-写入计费记录
			 */
			sql="insert into xzbybcfy (rq,sd,sj,sid,sname,bcdl,bcfy,ktgl,sjgl) select rq,sd,sj,sid,sname,bcgl/4 bcdl,(case when bcgl>0 then bcgl/4*"+xzbybcjg+" else 0 end) bcfy"
					+",ktgl,sjgl from (select b.rq rq,b.sid sid,b.sname sname,b.sd sd,b.sj sj,(d.bwrl-(v1+v2+v3+v4+v5)) ktgl,b.gl sjgl"
					+",(case when b.gl>0 then (d.bwrl-(v1+v2+v3+v4+v5)-b.gl) else 0 end) bcgl from jzyxcl a,sjgldb.sjgldb.sjgl_"+wjrq.replace("-","")+" b,ddbcbm c,jzbm d where d.sid=b.sid and a.sid=b.sid and a.rq=b.rq and b.sd=c.sd and a.stype=c.bc"
					+" and b.rq='"+wjrq+"' and tcrq<='"+wjrq+"' and tyrq>='"+wjrq+"' and ((b.sj>='"+jfsj1qs+"' and b.sj<='"+jfsj1zz+"') or (b.sj>='"+jfsj2qs+"' and b.sj<='"+jfsj2zz+"'))) t";

			dbo.executeUpdate(sql);
			
			dbo.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			return "计算错误："+e;
		}
		finally
		{
			try
			{
				// A close failure is only printed and does not change the returned result.
				dbo.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return "计算完成";
	}

	/**
	 * Non-lenient parsing rejects out-of-range fields such as month 13, and the index check
	 * rejects trailing text.
	 */
	private static void checkDate(String rq)
	{
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		
		sdf.setLenient(false);
		
		ParsePosition pos=new ParsePosition(0);
		
		if(rq==null||sdf.parse(rq,pos)==null||pos.getIndex()!=rq.length())
		{
			throw new IllegalArgumentException("date[yyyy-mm-dd]: "+rq);
		}
	}
}
