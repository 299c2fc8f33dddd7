/*
 * Reads a MySQL schema's tables and columns over JDBC and writes them as one Markdown document
 * named after the database. Both create overloads only open the connection and pass it to run,
 * which owns it and closes it when done. For each table, run joins two sources by column name:
 * column comments from information_schema.columns and type, null, key, default and extra details
 * from DESC. The static initializer must load a driver class before any connection is opened.
 * Errors are printed rather than thrown.
 */
package com.selmetix.matrix;

import com.selmetix.matrix.bean.ShowTableColumns;
import com.selmetix.matrix.bean.ShowTableStructure;
import com.selmetix.matrix.bean.ShowTables;
import com.selmetix.matrix.bean.markdown.MarkDownDBTable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * 生成数据库MarkDown
 */
public class DBMarkDownMain {

    static {
        // Tries the older Connector/J class name first, then the newer one; if neither is on the
        // classpath, the trace is printed and getConnection fails later.
        try {
            Class.forName("com.mysql.jdbc.Driver") ;
        } catch (ClassNotFoundException e) {
            try {
                Class.forName("com.mysql.cj.jdbc.Driver") ;
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 生成MarkDown表文档, 使用host, port方式
     *
     * @param ip 数据库 IP
     * @param port 数据库开启服务的端口
     * @param username 登录数据库用户名
     * @param password 登录数据库密码
     * @param databaseName 数据库名
     * @param outPutPath 你想要存放的绝对路径地址, 注意: windows 下的路径是 \ 号, 理论上 / 号都是可以的. <br>
     *                   eg: E:\files\md
     */
    public static void create(String ip, int port, String username, String password, String databaseName, String outPutPath) {
        try {
            System.out.println("------ (•ᴗ•)c 开始连接数据库... ------") ;
            // The URL names no database; run filters every query by databaseName and qualifies
            // DESC with it, so no default schema is needed.
            Connection conn = DriverManager.getConnection("jdbc:mysql://" + ip + ":" + port ,username, password) ;
            run(databaseName, outPutPath, conn);
        } catch (Exception e) {
            // Connection failures are printed and swallowed, so callers get no signal that nothing
            // was written.
            e.printStackTrace();
        }
    }

    /**
     * 生成MarkDown表文档, 使用 url 方式
     *
     * @param url 数据库连接路径
     * @param username 登录数据库用户名
     * @param password 登录数据库密码
     * @param databaseName 数据库名
     * @param outPutPath 你想要存放的绝对路径地址, 注意: windows 下的路径是 \ 号, 理论上 / 号都是可以的. <br>
     *                   eg: E:\files\md
     */
    public static void create(String url, String username, String password, String databaseName, String outPutPath) {
        try {
            System.out.println("------ (•ᴗ•)c 开始连接数据库... ------") ;
            // The URL is used as given; any database it names does not matter, because run scopes
            // every query to databaseName.
            Connection conn = DriverManager.getConnection(url ,username, password) ;
            run(databaseName, outPutPath, conn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the whole document in memory and writes it once at the end, so a failed query leaves
     * no file. conn is always closed in finally, so callers must not reuse it.
     */
    private static void run(String databaseName, String outPutPath, Connection conn) {
        // Grows by one section per table.
        String markStr = "# " + databaseName + "数据库文档\n";
        Statement stat = null;
        ResultSet rs = null;
        try {
            stat = conn.createStatement();
            ArrayList<ShowTables> tables = new ArrayList<>();

            // An unknown or empty schema returns no rows, giving a file with only the heading.
            String showTablesSql = "select table_name from information_schema.tables where table_schema = ?";
            try (PreparedStatement showTablesStat = conn.prepareStatement(showTablesSql)) {
                showTablesStat.setString(1, databaseName);
                rs = showTablesStat.executeQuery();

                while (rs.next()) {
                    String tableName = rs.getString("table_name") ;

                    ShowTables showTables = new ShowTables();
                    showTables.setTableName(tableName);

                    tables.add(showTables);
                }
            }

            for (ShowTables table : tables) {
                String tableName = table.getTableName();

                ArrayList<ShowTableColumns> tableColumns = new ArrayList<>();

                // Ordering by ORDINAL_POSITION keeps rows in definition order; comments come only
                // from this query, because DESC output has no comment column.
                String tableColumnsSql = "select column_name, column_comment from information_schema.columns where table_schema = ? and table_name = ? order by ORDINAL_POSITION asc";
                try (PreparedStatement columnsStat = conn.prepareStatement(tableColumnsSql)) {
                    columnsStat.setString(1, databaseName);
                    columnsStat.setString(2, tableName);
                    rs = columnsStat.executeQuery();

                    while (rs.next()) {
                        String columnName = rs.getString("column_name");
                        String columnComment = rs.getString("column_comment");

                        ShowTableColumns showTableColumns = new ShowTableColumns();
                        showTableColumns.setColumnName(columnName);
                        showTableColumns.setColumnComment(columnComment);

                        tableColumns.add(showTableColumns);
                    }
                }

                ArrayList<ShowTableStructure> tableStructures = new ArrayList<>();

                // Identifiers cannot be bound as parameters, so they are quoted instead; for
                // example, schema shop and table a`b become `shop`.`a``b`.
                String tableStructureSql = "DESC " + quoteIdentifier(databaseName) + "." + quoteIdentifier(tableName);
                rs = stat.executeQuery(tableStructureSql);

                while (rs.next()) {
                    String Field = rs.getString("Field");
                    String Type = rs.getString("Type");
                    String Null = rs.getString("Null");
                    String Key = rs.getString("Key");
                    String Default = rs.getString("Default");
                    String Extra = rs.getString("Extra");

                    ShowTableStructure showTableStructure = new ShowTableStructure();
                    showTableStructure.setDefault(Default);
                    showTableStructure.setExtra(Extra);
                    showTableStructure.setKey(Key);
                    showTableStructure.setNull(Null);
                    showTableStructure.setType(Type);
                    showTableStructure.setField(Field);

                    tableStructures.add(showTableStructure);
                }

                String title = "### " + tableName + "\n";
                String head = markdownHead();
                String style = markdownStyle();
                StringBuilder body = new StringBuilder();
                // The outer loop sets the row order, and the inner scan matches DESC rows by
                // exact, case-sensitive name; a column found in only one source produces no row.
                for (ShowTableColumns tableColumn : tableColumns) {
                    ArrayList<MarkDownDBTable> markList = new ArrayList<>();
                    tableStructures.forEach(tableStructure -> {
                        if (tableColumn.getColumnName().equals(tableStructure.getField())) {
                            MarkDownDBTable databaseTable = new MarkDownDBTable();
                            databaseTable.setColumnComment(tableColumn.getColumnComment());
                            databaseTable.setDefault(tableStructure.getDefault());
                            databaseTable.setExtra(tableStructure.getExtra());
                            databaseTable.setField(tableStructure.getField());
                            databaseTable.setKey(tableStructure.getKey());
                            databaseTable.setNull(tableStructure.getNull());
                            databaseTable.setType(tableStructure.getType());
                            markList.add(databaseTable);
                        }
                    });

                    for (MarkDownDBTable data : markList) {
                        body.append(markdownBody(data));
                    }
                }
                // Each section is the title, the header row, the separator row and then the body
                // rows; the trailing newline separates it from the next table.
                markStr += (title + head + style + body + "\n");
                System.out.println(markStr);


            }
            // Joined with "/" on every OS; for example, E:\files\md and shop give
            // E:\files\md/shop.md. The directory must already exist, and FileWriter without append
            // overwrites any earlier file.
            File markdownFile = new File(outPutPath + "/" + databaseName + ".md");
            writeString(markStr, markdownFile);
            System.out.println("------ (≖ᴗ≖)✧ 创建成功! ------") ;
        } catch (Exception e) {
            System.out.println("------ ๑乛◡乛๑ 卡在了奇怪的地方! ------") ;
            e.printStackTrace();
        } finally {
            // Closes in the order result set, statement, connection; an exception from one close
            // skips the closes after it.
            try {
                if (null != rs) {
                    rs.close();
                }
                if(null != stat) {
                    stat.close();
                }
                if(null != conn) {
                    conn.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 用反引号包裹 MySQL 标识符, 并转义其中的反引号
     */
    private static String quoteIdentifier(String name) {
        // Doubling each backtick stops a name that contains one from ending the quoted identifier
        // early.
        return "`" + name.replace("`", "``") + "`";
    }

    private static String markdownHead() {
        // Each body row is whatever MarkDownDBTable.toString returns, so its cells need to follow
        // these six headings to line up.
        return "|字段|类型|null|键型|注释|其他|\n" ;
    }

    private static String markdownStyle() {
        // In Markdown, this separator row, with one dash per column, turns the line above it into
        // the table header.
        return  "|-|-|-|-|-|-|\n" ;
    }

    private static String markdownBody(MarkDownDBTable databaseTable) {
        return databaseTable.toString() ;
    }

    private static void writeString(String str, File file) throws IOException {
        // try-with-resources closes the writer even when write throws.
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(str);
            writer.flush();
        }
    }
}
