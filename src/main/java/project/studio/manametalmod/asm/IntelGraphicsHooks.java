package project.studio.manametalmod.asm;

import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GLContext;

/** Called at the start of Tessellator.draw when IntelGraphicsFix is set. */
public final class IntelGraphicsHooks {

    private IntelGraphicsHooks() {
    }

    /**
     * The tessellator draws from vertex arrays in client memory. A vertex buffer that other
     * rendering left bound makes Intel drivers read that buffer instead and crash, so it is
     * unbound first.
     */
    public static void beforeTessellatorDraw() {
        // glBindBuffer needs OpenGL 1.5. An older context has no buffer objects, so nothing can be
        // left bound.
        if (GLContext.getCapabilities().OpenGL15) {
            // Binding 0 unbinds, so the tessellator's client arrays are read.
            GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
        }
    }
}
