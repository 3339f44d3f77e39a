/*
 * Computes per-unit compensation records for one date and stores them in the agcbcfy table. main
 * turns the arguments into a yyyy-MM-dd date and passes it to run. run reads the price parameter,
 * deletes that date's existing rows, and lists the hd units active on that date. For each unit it
 * walks that day's time-ordered telemetry rows and compares each row with the one before it, then
 * batch-inserts the records that qualify. The work is committed once at the end, and any exception
 * turns into an error string that makes main exit with status 1.
 */
package com.pelnovex.compute.agcfzfw;

import com.pelnovex.base.DBOperate;
import com.pelnovex.base.Utilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import java.util.regex.Pattern;

public class Main {
    /**
     * The pattern checks only the shape of the date, so a value such as 2024-13-45 still passes.
     */
    private static final Pattern DATE_PATTERN = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");

    public Main() {
    }

    public static void main(String[] args) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = dateFormat.format(new Date());
        String date = "";

        // A single argument is taken as a literal date and is validated later inside run.
        if (args.length == 1) {
            date = args[0];
        } else if (args.length != 2) {
            System.out.println("command date[yyyy-mm-dd]");
            System.out.println("command date[today] [0]");
            System.out.println("command date[tomorrow] count[int]");
            System.out.println("command date[yesterday] count[int]");
            return;
        } else {
            date = today;

            // Keywords match as case-insensitive substrings, so "Tomorrow 3" moves three days
            // forward from today. A count of zero or less leaves today unchanged, and a count that
            // is not an integer throws out of main.
            if (args[0].toLowerCase().indexOf("tomorrow") != -1) {
                for (int i = 0; i < Integer.parseInt(args[1]); i++) {
                    date = Utilities.getTomorrow(date);
                }
            } else if (args[0].toLowerCase().indexOf("yesterday") != -1) {
                for (int i = 0; i < Integer.parseInt(args[1]); i++) {
                    date = Utilities.getYesterday(date);
                }
            } else if (args[0].toLowerCase().indexOf("today") != -1) {
                // With "today", the second argument is ignored.
                date = today;
            } else {
                System.out.println("command date[yyyy-mm-dd]");
                System.out.println("command date[today] [0]");
                System.out.println("command date[tomorrow] count[int]");
                System.out.println("command date[yesterday] count[int]");
                return;
            }
        }

        // Any result other than the exact success string gives exit status 1.
        if (!run(date).equals("计算完成")) {
            System.exit(1);
        }
    }

    /**
     * Returns the success string, or "计算错误：" followed by the exception.
     */
    public static String run(String date) {
        DBOperate dbo = new DBOperate(false, true);
        String sql = "";
        Vector<Vector<Object>> sqlVec = new Vector<Vector<Object>>();
        Vector<Vector<Object>> dataVec = new Vector<Vector<Object>>();

        try {
            // The check sits inside try, so a bad date becomes an error string and close still
            // runs.
            if (date == null || !DATE_PATTERN.matcher(date).matches()) {
                throw new IllegalArgumentException("date[yyyy-mm-dd]: " + date);
            }

            dbo.connect("lgxzdb");

            // 首先读取系统参数
            sql = "select cssz from xtcs where csid='agcbcjg'";
            sqlVec = dbo.executeQuery(sql);

            // Uses the first column of the first row, so an empty result throws and aborts the
            // whole run.
            double agcbcjg = Double.parseDouble(sqlVec.get(0).get(0)
                    .toString());

            // 清除历史数据
            sql = "delete from agcbcfy where rq='" + date + "'";
            // Deleting first means that rerunning the same date replaces its rows instead of
            // duplicating them.
            dbo.executeUpdate(sql);

            // 查询当天有效机组
            sql = "select sid,sname from jzbm where stype='hd' and tcrq<='"
                    + date + "' and tyrq>='" + date + "'";

            // A unit counts as active when the date falls between tcrq and tyrq inclusive, which
            // works as a string comparison for yyyy-MM-dd.
            Vector<Vector<Object>> sidVec = dbo.executeQuery(sql);

            // 计算每台机组辅助服务补偿
            for (int i = 0; i < sidVec.size(); i++) {
                String sid = sidVec.get(i).get(0).toString();
                String sname = sidVec.get(i).get(1).toString();

                // 读取遥测数据
                sql = "select zt,gl,mbz,sj from agcdb.agcdb.agcgl_"
                        + date.replace("-", "") + " where rq='" + date
                        + "' and sid='" + sid + "' order by sj";
                // The table name carries the date without dashes, so 2024-05-01 reads
                // agcgl_20240501.
                sqlVec = dbo.executeQuery(sql);

                // At least two rows are needed because the first row serves only as the baseline
                // for the next.
                if (sqlVec.size() > 1) {
                    dataVec = new Vector<Vector<Object>>();

                    for (int j = 1; j < sqlVec.size(); j++) {
                        String zt = sqlVec.get(j).get(0).toString();
                        double gl = Double.parseDouble(sqlVec.get(j).get(1).toString());
                        double mbz = Double.parseDouble(sqlVec.get(j).get(2).toString());
                        String sj = sqlVec.get(j).get(3).toString();

                        // The previous row is used whatever its zt, so a delta may start from a
                        // row that is not NOB.
                        double lastgl = Double.parseDouble(sqlVec.get(j - 1).get(1).toString());
                        double lastmbz = Double.parseDouble(sqlVec.get(j - 1).get(2).toString());

                        if (zt.equals("NOB")) {//只记录计算AGC
                            double gltzl = gl - lastgl; // 功率调节量
                            double mbztzl = mbz - lastmbz; // 目标值调节量
                            double yxtzl = 0; // 有效调节量

                            // A record is made only when both changes have the same sign. For
                            // example, gl going 100 to 130 (+30) and mbz going 100 to 120 (+20)
                            // gives yxtzl 20, dl 20/120 ≈ 0.1667, and fy equal to dl times
                            // agcbcjg.
                            if (gltzl * mbztzl > 0) {
                                if (Math.abs(gltzl) < Math.abs(mbztzl)) {
                                    yxtzl = Math.abs(gltzl);
                                } else {
                                    yxtzl = Math.abs(mbztzl);
                                }

                                // 单次补偿调节量
                                double dl = yxtzl / 120;

                                // 计算补偿费用
                                double fy = dl * agcbcjg;

                                // 数据保存到库
                                Vector<Object> datatmpVec = new Vector<Object>();

                                // The value order must match the insert's column list: rq, sj,
                                // sid, sname, bcdl, bcfy.
                                datatmpVec.add(date);
                                datatmpVec.add(sj);
                                datatmpVec.add(sid);
                                datatmpVec.add(sname);
                                datatmpVec.add(dl);
                                datatmpVec.add(fy);

                                dataVec.add(datatmpVec);
                            }
                        }
                    }

                    // 保存数据到库
                    sql = "insert into agcbcfy (rq,sj,sid,sname,bcdl,bcfy) values (?,?,?,?,?,?)";
                    // This runs even when dataVec is empty.
                    dbo.executeBatchUpdate(sql, dataVec);

                    System.out.println(sname);
                } else {
                    System.out.println(sname + " NO DATA");
                }
            }
            // A failure on any unit returns before this single commit.
            dbo.commit();

            return "计算完成";
        } catch (Exception e) {
            e.printStackTrace();
            return "计算错误：" + e;
        } finally {
            try {
                // Exceptions from close are only printed, so they do not replace the value being
                // returned.
                dbo.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
