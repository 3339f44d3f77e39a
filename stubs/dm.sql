-- 替身：DM（达梦）数据库服务器中lgxzdb以外的部分，在H2（MODE=MSSQLServer;IGNORE_CATALOGS=TRUE）中以模式代替各库。
-- sysdba：DM的系统表，此处为lgxzdb各表之上的视图，colid为列的位置
create schema sysdba;
create view sysdba.systables(id, name) as select table_name, table_name from information_schema.tables where table_schema='PUBLIC';
create view sysdba.syscolumns(id, name, colid) as select table_name, column_name, ordinal_position from information_schema.columns where table_schema='PUBLIC';
-- agcdb：AGC遥测，每日一表agcgl_yyyymmdd(rq, sid, sj, zt, gl, mbz)
create schema agcdb;
-- sjgldb：实际功率，每日一表sjgl_yyyymmdd(rq, sid, sname, sd, sj, gl)
create schema sjgldb;
-- rqjhdb：日前计划，每日一表rqjh_yyyymmdd(rq, sid, sd, gl)
create schema rqjhdb;
-- dbtfdb：对标调峰月统计，stime为yyyy-mm
create schema dbtfdb;
create table dbtfdb.t_monthfdccount(stime varchar(7), pname varchar(50), monthcount double);
create table dbtfdb.t_monthhedccount(stime varchar(7), pname varchar(50), monthcount double);
create table dbtfdb.t_monthhuodccount(stime varchar(7), pname varchar(50), monthcount double);
