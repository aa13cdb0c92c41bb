// Stand-in for the image-loading library's FileNameGenerator: only what MyImages uses.
package naming;

public interface FileNameGenerator {
}
