/*
 * Both constructors call the subclass's init(), so it runs before subclass field initializers and
 * constructor bodies; subclasses also supply their Renderer.
 */
package cn.com.obvotor.library.emulator.commen;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public abstract class GLEmulatorView extends GLSurfaceView {

    public GLEmulatorView(final Context context) {
        super(context);
        init();
    }

    public GLEmulatorView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public abstract void init();

    public abstract Renderer getRender();
}
