import com.selmetix.matrix.DBMarkDownMain;

/**
 * 示例: 生成一个数据库的 MarkDown 文档
 * <p>
 * Arguments: ip port username password databaseName outPutPath
 */
public class CreateMarkDown {
    /**
     * Expects six arguments in this order; the port must parse as an int.
     */
    public static void main(String[] args) {
        DBMarkDownMain.create(args[0], Integer.parseInt(args[1]), args[2], args[3], args[4], args[5]);
    }
}
