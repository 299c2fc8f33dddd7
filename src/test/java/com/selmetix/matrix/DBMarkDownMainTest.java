/*
 * Integration test that builds a two-table database on a local MySQL-protocol server, runs both
 * DBMarkDownMain.create overloads against it and checks the Markdown file they write. The database
 * is dropped and rebuilt once, before all tests, and each test writes into its own temporary
 * folder. Connection settings come from a system property, then an environment variable, then a
 * default.
 */
package com.selmetix.matrix;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 对本机 MariaDB 生成 MarkDown 文档; 连接参数取自 db.port / db.user / db.password 或 DB_PORT / DB_USER / DB_PASSWORD
 */
public class DBMarkDownMainTest {
    private static final String HOST = "localhost";
    private static final String DATABASE = "markdown_test";
    private static final int PORT = Integer.parseInt(setting("db.port", "DB_PORT", "3306"));
    private static final String USER = setting("db.user", "DB_USER", "markdown");
    private static final String PASSWORD = setting("db.password", "DB_PASSWORD", "markdown");

    /**
     * Header and separator rows with six columns; Default has no column, matching
     * MarkDownDBTable.toString.
     */
    private static final String HEAD = "|字段|类型|null|键型|注释|其他|\n|-|-|-|-|-|-|\n";
    /**
     * Each expected section is a heading, the header, one row per column in definition order, and
     * a blank line; absent values show as empty cells, as in "|note|text|YES||||".
     */
    private static final String[] SECTIONS = {
            "### user\n" + HEAD
                    + "|id|int(11)|NO|PRI|主键|auto_increment|\n"
                    + "|name|varchar(32)|NO||名字||\n"
                    + "|note|text|YES||||\n\n",
            "### odd`name\n" + HEAD
                    + "|code|int(11)|NO||||\n\n",
    };

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The environment value is only the default for getProperty, so a property wins; for example,
     * with no db.port and no DB_PORT the result is "3306".
     */
    private static String setting(String property, String variable, String fallback) {
        String value = System.getProperty(property, System.getenv(variable));
        return value == null ? fallback : value;
    }

    @BeforeClass
    public static void createDatabase() throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:mysql://" + HOST + ":" + PORT, USER, PASSWORD);
             Statement stat = conn.createStatement()) {
            // Dropping first lets a rerun start from the same two tables.
            stat.execute("DROP DATABASE IF EXISTS " + DATABASE);
            stat.execute("CREATE DATABASE " + DATABASE);
            stat.execute("CREATE TABLE " + DATABASE + ".user (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY COMMENT '主键',"
                    + " name VARCHAR(32) NOT NULL COMMENT '名字', note TEXT)");
            // The doubled backtick is an escaped literal, so the table is named odd`name.
            stat.execute("CREATE TABLE " + DATABASE + ".`odd``name` (code INT NOT NULL)");
        }
    }

    /**
     * The document is the title line followed by every table's section, in whatever order the
     * server lists the tables.
     */
    private void assertDocument(File dir) throws Exception {
        String text = new String(Files.readAllBytes(new File(dir, DATABASE + ".md").toPath()), Charset.defaultCharset());
        String title = "# " + DATABASE + "数据库文档\n";
        assertTrue(text, text.startsWith(title));
        String rest = text.substring(title.length());
        for (String section : SECTIONS) {
            int at = rest.indexOf(section);
            assertTrue(text, at >= 0);
            // Cutting out each match means a duplicated or unexpected section leaves text behind,
            // and the final assertEquals fails.
            rest = rest.substring(0, at) + rest.substring(at + section.length());
        }
        assertEquals("", rest);
    }

    @Test
    public void createWithHostAndPortWritesDocument() throws Exception {
        File dir = folder.getRoot();
        DBMarkDownMain.create(HOST, PORT, USER, PASSWORD, DATABASE, dir.getPath());
        assertDocument(dir);
    }

    @Test
    public void createWithUrlWritesDocument() throws Exception {
        File dir = folder.getRoot();
        DBMarkDownMain.create("jdbc:mysql://" + HOST + ":" + PORT + "/" + DATABASE, USER, PASSWORD, DATABASE, dir.getPath());
        assertDocument(dir);
    }

    @Test
    public void wrongPasswordWritesNoFile() {
        File dir = folder.getRoot();
        // The test passes only if create returns without throwing and leaves no file behind.
        DBMarkDownMain.create(HOST, PORT, USER, PASSWORD + "-wrong", DATABASE, dir.getPath());
        assertFalse(new File(dir, DATABASE + ".md").exists());
    }
}
