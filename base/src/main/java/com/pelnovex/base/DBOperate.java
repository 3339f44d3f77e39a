/*
 * Holds one JDBC connection. connect reads name.url, name.user and name.password from
 * db.properties on the classpath. Each query, update or batch call opens its own statement on that
 * connection; on failure it prints the SQL to stderr when printSql is set, then rethrows. With
 * autoCommit false, callers must call commit, and close rolls back whatever is uncommitted. Every
 * method but close needs connect to have run first, since conn starts null.
 */
package com.pelnovex.base;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.Vector;

/**
 * 数据库操作：按db.properties中的库名配置连接，执行查询、更新与批量更新
 */
public class DBOperate {
	private boolean autoCommit = false;//自动提交
	private boolean printSql = false;//执行出错时打印SQL
	private Connection conn = null;

	public DBOperate(boolean autoCommit,boolean printSql){
		this.autoCommit = autoCommit;
		this.printSql = printSql;
	}

	/**
	 * 连接数据库
	 * @param name:库名，对应db.properties中的name.url、name.user、name.password
	 */
	public void connect(String name) throws Exception{
		Properties props = new Properties();
		// If db.properties is not on the classpath, the stream is null and load throws.
		try(InputStream in = DBOperate.class.getResourceAsStream("/db.properties")){
			props.load(in);
		}
		conn = DriverManager.getConnection(props.getProperty(name+".url"),
				props.getProperty(name+".user"), props.getProperty(name+".password"));
		conn.setAutoCommit(autoCommit);
	}

	/**
	 * 查询，每行结果为一个Vector
	 */
	public Vector<Vector<Object>> executeQuery(String sql) throws SQLException{
		Vector<Vector<Object>> sqlVec = new Vector<Vector<Object>>();
		try(Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql)){
			int cols = rs.getMetaData().getColumnCount();
			while(rs.next()){
				Vector<Object> rowVec = new Vector<Object>();
				for(int i=1;i<=cols;i++){
					// JDBC columns are numbered from 1.
					rowVec.add(rs.getObject(i));
				}
				sqlVec.add(rowVec);
			}
		}catch(SQLException e){
			printSql(sql);
			throw e;
		}
		// A query with no rows yields an empty Vector, not null.
		return sqlVec;
	}

	/**
	 * 更新，返回影响的行数
	 */
	public int executeUpdate(String sql) throws SQLException{
		try(Statement st = conn.createStatement()){
			return st.executeUpdate(sql);
		}catch(SQLException e){
			printSql(sql);
			throw e;
		}
	}

	/**
	 * 批量更新，每行数据按位置绑定参数
	 */
	public void executeBatchUpdate(String sql,Vector<Vector<Object>> dataVec) throws SQLException{
		try(PreparedStatement ps = conn.prepareStatement(sql)){
			for(int i=0;i<dataVec.size();i++){
				Vector<Object> rowVec = dataVec.get(i);
				for(int j=0;j<rowVec.size();j++){
					// Values bind by position, so each row must list them in placeholder order.
					ps.setObject(j+1, rowVec.get(j));
				}
				ps.addBatch();
			}
			ps.executeBatch();
		}catch(SQLException e){
			printSql(sql);
			throw e;
		}
	}

	public void commit() throws SQLException{
		conn.commit();
	}

	/**
	 * 关闭连接，未提交的修改回滚
	 */
	public void close() throws SQLException{
		if(conn!=null){
			try{
				if(!autoCommit){
					// The rollback sits in a try block, so the connection is closed even if the
					// rollback throws; clearing conn makes a second close do nothing.
					conn.rollback();
				}
			}finally{
				conn.close();
				conn = null;
			}
		}
	}

	private void printSql(String sql){
		if(printSql){
			System.err.println(sql);
		}
	}
}
