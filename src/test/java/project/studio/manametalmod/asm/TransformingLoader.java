package project.studio.manametalmod.asm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.Function;

import net.minecraft.launchwrapper.IClassTransformer;

/**
 * Loads the game's and the mod's classes itself, each through the class transformer, as FML's
 * launch class loader does with a coremod. The transformer, its config and the loading plugin stay
 * the test's own, so the test sets the flags.
 */
final class TransformingLoader extends ClassLoader {
    private final IClassTransformer transformer;

    TransformingLoader(IClassTransformer transformer) {
        // The parent is the test's own loader, so classes kept out of transforming are the very
        // ones the test uses.
        super(TransformingLoader.class.getClassLoader());
        this.transformer = transformer;
    }

    /** Loads the scenario here, so that all it touches is transformed, and runs it on the argument. */
    @SuppressWarnings("unchecked")
    Object run(Class<? extends Function<Object, Object>> scenario, Object argument) throws Exception {
        // The scenario is looked up by name here, not through the Class passed in, so its code
        // runs transformed. It needs a public no-argument constructor. The cast holds because
        // Function comes from the parent.
        return ((Function<Object, Object>) loadClass(scenario.getName()).newInstance()).apply(argument);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isTransformed(name)) {
            return super.loadClass(name, resolve);
        }
        // Locking per name stops two threads from defining the same class twice, which defineClass
        // would reject with a LinkageError.
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                try {
                    // No remapping happens here, so the name and the transformed name are the
                    // same.
                    byte[] bytes = transformer.transform(name, name, classBytes(name));
                    loaded = defineClass(name, bytes, 0, bytes.length);
                } catch (IOException e) {
                    // A class missing from the class path surfaces as ClassNotFoundException, as
                    // loadClass must report it.
                    throw new ClassNotFoundException(name, e);
                }
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }

    private static boolean isTransformed(String name) {
        // These stay with the parent so the test and the transformer share one copy of their
        // statics. The startsWith also keeps IniConfigReader's nested classes out.
        if (name.startsWith("net.minecraft.launchwrapper.") || name.equals(TransformingLoader.class.getName())
                || name.equals(M3ASMEffect.class.getName()) || name.equals(M3ASM.class.getName())
                || name.startsWith(IniConfigReader.class.getName())) {
            return false;
        }
        // Anything outside these packages, such as JUnit and the JDK, goes to the parent
        // untransformed.
        return name.startsWith("net.minecraft") || name.startsWith("cpw.mods.") || name.startsWith("com.mojang.")
                || name.startsWith("example.") || name.startsWith("project.studio.");
    }

    /** The bytes of a class on the test's class path. */
    static byte[] classBytes(String name) throws IOException {
        InputStream in = TransformingLoader.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class");
        if (in == null) {
            throw new IOException("no class " + name);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, and with a non-empty buffer it never returns 0.
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // The stream is closed even when a read throws.
            in.close();
        }
    }
}
