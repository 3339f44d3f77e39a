-- lgxzdb：两个细则计算库。日期、时间均为文本：rq为yyyy-mm-dd（003各表为yyyy-mm），sj为HH:mm
-- 系统参数
create table xtcs(csid varchar(50), cssz varchar(50));
-- 机组编码
create table jzbm(sid varchar(20), sname varchar(50), stype varchar(10), tcrq varchar(10), tyrq varchar(10), qxkhmr int, bwrl double);

-- 001 AGC补偿
create table agcbcfy(rq varchar(10), sj varchar(8), sid varchar(20), sname varchar(50), bcdl double, bcfy double);

-- 002 分摊考核
create table ftkhbm(ztlx varchar(50), khjg double);
create table ftkhzd(rq varchar(19), sid varchar(20), ztlx varchar(50));
create table ftkhfy(rq varchar(19), sid varchar(20), sname varchar(50), khfy double);

-- 003 分摊结算
create table jsyddl(rq varchar(7), jsdlmc varchar(50), dl double);
create table dcbm(sid varchar(20), sname varchar(50), stype varchar(10), jsdlmc varchar(200), tcrq varchar(10), dbtfdcmc varchar(50));
create table xnybm(sid varchar(20), sname varchar(50), stype varchar(10), jsdlmc varchar(200), tcrq varchar(10), tyrq varchar(10), dbtfdcmc varchar(50));
create table yhzyxkh(rq varchar(7), sid varchar(20), 调度业务管理 double, AGC服务 double, 调峰服务 double, 安全管理 double, 继电保护 double, 水库调度 double, 机组检修 double, 非计划停机考核 double, 计划曲线考核 double, 风电预测考核 double, 通信 double, 无功调节服务 double, 一次调频服务 double, 黑启动服务 double, 电厂高压侧电气设备 double, 励磁和PSS装置管理 double, 自动化 double);
create table yhzfzfw(rq varchar(7), sid varchar(20), agc double, xzby double);
create table yxglzybm(zy varchar(50), cydclx varchar(50));
create table jsftmx(rq varchar(7), sid varchar(20), sname varchar(50), agc double, xzby double, 调度业务管理 double, AGC服务 double, 调峰服务 double, 安全管理 double, 继电保护 double, 水库调度 double, 机组检修 double, 非计划停机考核 double, 计划曲线考核 double, 风电预测考核 double, 通信 double, 无功调节服务 double, 一次调频服务 double, 黑启动服务 double, 电厂高压侧电气设备 double, 励磁和PSS装置管理 double, 自动化 double);
create table jsddyxkh(rq varchar(7), sid varchar(20), sname varchar(50), dl double, khfy double, fhfy double, jsfy double);
create table jsddfzfw(rq varchar(7), sid varchar(20), sname varchar(50), dl double, bcfy double, ftfy double, jsfy double, dbtfjsfy double);
create table jsjyyxkh(rq varchar(7), jsdlmc varchar(50), dl double, khfy double, fhfy double, jsfy double);
create table jsjyfzfw(rq varchar(7), jsdlmc varchar(50), dl double, bcfy double, ftfy double, jsfy double, dbtfjsfy double);

-- 004 计划曲线考核
create table sdsjdz(sd int, sj varchar(8), lx varchar(10));
create table jzzt(rq varchar(10), sid varchar(20), zt varchar(10), sj varchar(16));
create table jhqxkhzd(rq varchar(10), sid varchar(20), qssd int, zzsd int, khlx int);
create table fdxd(rq varchar(10), sid varchar(20), qssj varchar(8), zzsj varchar(8), xhgl double, lx int);
create table jhqxkhfy(rq varchar(10), sd int, sj varchar(8), sid varchar(20), sname varchar(50), khdl double, khfy double, khlx int, sjgl double, jhgl double, khpc double, sxdl double, xxdl double, agczt varchar(10), jhdl double, sjdl double);

-- 005 旋转备用补偿
create table jzyxcl(rq varchar(10), sid varchar(20), stype varchar(10), v1 double, v2 double, v3 double, v4 double, v5 double);
create table ddbcbm(sd int, bc varchar(10));
create table xzbybcfy(rq varchar(10), sd int, sj varchar(8), sid varchar(20), sname varchar(50), bcdl double, bcfy double, ktgl double, sjgl double);
