-- 替身的样例数据：2018-05-01（003为2018-05），先执行lgxzdb.sql与dm.sql
insert into xtcs values ('agcbcjg','120'), ('qxkhpc','0.1'), ('qxkhxnypc','0.2'), ('qxkhjg','100'), ('qxkhktmkhsj','2'),
	('xzbyjfsj1','08:00-11:00'), ('xzbyjfsj2','17:00-21:00'), ('xzbybcjg','10');
insert into jzbm values ('H1','火电1','hd','2000-01-01','2099-12-31',1,300), ('H2','火电2','hd','2000-01-01','2099-12-31',0,600);
insert into sdsjdz select x, lpad(cast((x-1)/4 as varchar),2,'0')||':'||lpad(cast(mod(x-1,4)*15 as varchar),2,'0'), 'agc' from system_range(1,96);

-- 001/004：AGC遥测
create table agcdb.agcgl_20180501(rq varchar(10), sid varchar(20), sj varchar(8), zt varchar(10), gl double, mbz double);
insert into agcdb.agcgl_20180501 values ('2018-05-01','H1','00:00','NOB',200,200), ('2018-05-01','H1','00:15','NOB',230,220),
	('2018-05-01','H1','00:30','NOB',215,230), ('2018-05-01','H1','00:45','OFF',180,190), ('2018-05-01','H1','01:00','NOB',150,130);

-- 002
insert into ftkhbm values ('非停',0.5), ('降出力',0.2);
insert into ftkhzd values ('2018-05-01','H1','非停'), ('2018-05-01','H1','降出力'), ('2018-05-01','H2','降出力'), ('2018-05-02','H2','非停');

-- 003
insert into jsyddl values ('2018-05','M1',600), ('2018-05','M2',400), ('2018-05','M3',500), ('2018-05','M4',1000), ('2018-05','M5',500);
insert into dcbm values ('D1','火电厂1','hd','M1,M2','2000-01-01','火电厂1'), ('D2','水电厂1','sd','M3','2000-01-01',null),
	('D3','核电厂1','he','M4','2000-01-01',null);
insert into xnybm values ('W1','风电场1','fd','M5','2000-01-01','2099-12-31','风电场1');
insert into yhzyxkh values ('2018-05','D1',0,0,0,0,0,0,0,0,50,0,0,0,0,0,0,0,0), ('2018-05','D2',30,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0),
	('2018-05','D3',60,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0), ('2018-05','W1',0,0,0,0,0,0,0,0,10,0,5,0,0,0,0,0,0);
insert into yxglzybm values ('调度业务管理','hd,sd'), ('计划曲线考核','hd,he,fd');
insert into yhzfzfw values ('2018-05','D1',100,40), ('2018-05','D2',30,0), ('2018-05','W1',20,0);
insert into dbtfdb.t_monthhuodccount values ('2018-05','火电厂1',12.5);
insert into dbtfdb.t_monthfdccount values ('2018-05','风电场1',-3);

-- 004：实际功率、日前计划、机组状态、考核时段、风电限电
create table sjgldb.sjgl_20180501(rq varchar(10), sid varchar(20), sname varchar(50), sd int, sj varchar(8), gl double);
insert into sjgldb.sjgl_20180501 select '2018-05-01','H1','火电1',sd,sj,case sd when 2 then 240 when 10 then 240 when 11 then 150 when 12 then 210 when 50 then 240 else 200 end from sdsjdz;
insert into sjgldb.sjgl_20180501 select '2018-05-01','H2','火电2',sd,sj,case sd when 1 then 480 when 2 then 320 when 5 then 480 when 6 then 320 else 400 end from sdsjdz;
insert into sjgldb.sjgl_20180501 select '2018-05-01','W1','风电场1',sd,sj,case sd when 41 then 60 when 42 then 20 when 43 then 44 else 100 end from sdsjdz;
create table rqjhdb.rqjh_20180501(rq varchar(10), sid varchar(20), sd int, gl double);
insert into rqjhdb.rqjh_20180501 select '2018-05-01','H1',sd,200 from sdsjdz;
insert into rqjhdb.rqjh_20180501 select '2018-05-01','H2',sd,400 from sdsjdz;
insert into jzzt values ('2018-05-01','H1','并','2018-05-01 12:07');
insert into jhqxkhzd values ('2018-05-01','H2',1,4,2), ('2018-05-01','H2',5,8,3), ('2018-05-01','W1',1,96,1);
insert into fdxd values ('2018-05-01','W1','10:00','10:44',40,0);

-- 005：机组运行参数与调度班次
insert into jzyxcl values ('2018-05-01','H1','A',10,0,0,0,0), ('2018-05-01','H1','B',5,5,5,5,0);
insert into ddbcbm select x, case when x<=48 then 'A' else 'B' end from system_range(1,96);
