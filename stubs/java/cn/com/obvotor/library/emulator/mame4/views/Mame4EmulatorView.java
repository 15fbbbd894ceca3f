// Stand-in for the MAME core's GL game view (the GLEmulatorView EmulatorAct places). Its renderer
// only clears the surface; no game frame is drawn.
package cn.com.obvotor.library.emulator.mame4.views;

import android.content.Context;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import cn.com.obvotor.library.emulator.commen.GLEmulatorView;

public class Mame4EmulatorView extends GLEmulatorView {

    // no initializer: init() runs in the super constructor and sets it
    private Renderer mRenderer;

    public Mame4EmulatorView(Context context) {
        super(context);
    }

    public Mame4EmulatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        mRenderer = new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                gl.glClearColor(0f, 0f, 0f, 1f);
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                gl.glViewport(0, 0, width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            }
        };
        try {
            setRenderer(mRenderer);
            setRenderMode(RENDERMODE_WHEN_DIRTY);
        } catch (Throwable t) {
            // no GL here: the view stays plain
            t.printStackTrace();
        }
    }

    @Override
    public Renderer getRender() {
        return mRenderer;
    }
}
