// Stand-in for the image-loading library's default file-name generator: only what MyImages uses.
package defaults;

import naming.FileNameGenerator;

public class DefaultFileNameGenerator implements FileNameGenerator {
    public final int mode;

    public DefaultFileNameGenerator(int mode) {
        this.mode = mode;
    }
}
