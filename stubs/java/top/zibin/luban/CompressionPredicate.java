// Stand-in for top.zibin.luban.CompressionPredicate of the Luban image compression library (not
// served): decides per path whether a picture is compressed.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
