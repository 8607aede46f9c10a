/* A small working replacement for EasyImage's result callback. */
package pl.aprilapps.easyphotopicker;

import java.io.File;
import java.util.List;

public abstract class b_2 {

    /* Picking failed. */
    public abstract void a(Exception e, c_2.b_2 source, int type);

    /* Images were picked. */
    public abstract void a(List<File> imageFiles, c_2.b_2 source, int type);

    /* The user cancelled. */
    public abstract void a(c_2.b_2 source, int type);
}
