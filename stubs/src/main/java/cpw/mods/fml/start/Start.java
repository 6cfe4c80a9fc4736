// Stand-in for FML: the start example; it does Forge's part of loading the mod and no more.
package cpw.mods.fml.start;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.discovery.ASMDataTable;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.IFMLLoadingPlugin;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

import net.minecraft.launchwrapper.LaunchClassLoader;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

import appeng.api.AEApi;
import appeng.api.config.Upgrades;
import appeng.helpers.InterfaceTerminalSupportedClassProvider;

/**
 * Usage: {@code Start modJar [client|server] [runFolder]}. Loads the coremod named by the mod jar's manifest, installs its transformers in
 * a transforming class loader, then (inside that loader) scans the jar's annotations, creates the {@code @Mod}, fills
 * {@code @Mod.Instance} and {@code @SidedProxy} and calls its preInit, init and postInit handlers. Each throw is reported and
 * the next step goes on.
 */
public class Start {
    public static final List<Throwable> THROWS = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        File jar = new File(args[0]);
        String corePlugin;
        try (JarFile file = new JarFile(jar)) {
            corePlugin = file.getManifest().getMainAttributes().getValue("FMLCorePlugin");
        }
        List<URL> urls = new ArrayList<>();
        urls.add(jar.toURI().toURL());
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) urls.add(new File(entry).toURI().toURL());
        LaunchClassLoader loader = new LaunchClassLoader(urls.toArray(new URL[0]));
        Thread.currentThread().setContextClassLoader(loader);
        loader.loadClass(Start.class.getName()).getMethod("load", String.class, File.class, String[].class)
                .invoke(null, corePlugin, jar, Arrays.copyOfRange(args, 1, args.length));
    }

    /** Runs inside the transforming class loader (or, in tests, in the test's own). */
    public static void load(String corePlugin, File jar, String[] args) throws Exception {
        ClassLoader loader = Start.class.getClassLoader();
        boolean server = args.length > 0 && "server".equals(args[0]);
        File runFolder = new File(args.length > 1 ? args[1] : "run");
        FMLCommonHandler.instance().effectiveSide = server ? Side.SERVER : Side.CLIENT;
        System.out.println("[FML] Loading coremod " + corePlugin + " from " + jar.getName());
        step("coremod", () -> {
            IFMLLoadingPlugin plugin = (IFMLLoadingPlugin) Class.forName(corePlugin, true, loader).newInstance();
            Map<String, Object> data = new HashMap<>();
            data.put("mcLocation", runFolder);
            data.put("coremodLocation", jar);
            data.put("runtimeDeobfuscationEnabled", Boolean.TRUE);
            plugin.injectData(data);
            String[] transformers = plugin.getASMTransformerClass();
            if (!(loader instanceof LaunchClassLoader)) return; // a test's class path: nothing to transform into
            for (String transformer : transformers == null ? new String[0] : transformers) {
                ((LaunchClassLoader) loader).registerTransformer(transformer);
            }
            System.out.println("[FML] Transformers registered: " + ((LaunchClassLoader) loader).getTransformers().size());
        });
        ASMDataTable table = new ASMDataTable();
        List<String> mods = new ArrayList<>();
        step("annotation scan", () -> scan(jar, table, mods));
        // Each mod runs preInit, init and postInit before the next mod starts, in the order the
        // scan found them. FML instead sorts mods by their dependencies and runs each phase for
        // every mod before the next phase.
        for (String modClass : mods) loadMod(Class.forName(modClass, true, loader), table, runFolder, server);
        System.out.println("[FML] Blocks: " + names(GameRegistry.BLOCKS.keySet()));
        System.out.println("[FML] Items: " + names(GameRegistry.ITEMS.keySet()));
        System.out.println("[FML] Tile entities: " + names(GameRegistry.TILE_ENTITIES.keySet()));
        System.out.println("[FML] Recipes: " + GameRegistry.RECIPES.size());
        System.out.println("[FML] GUI handlers: " + NetworkRegistry.INSTANCE.guiHandlers.size()
                + ", network channels: " + NetworkRegistry.INSTANCE.channels.size());
        System.out.println("[AE2] Cell handlers: " + names(AEApi.instance().registries().cell().getHandlers()));
        System.out.println("[AE2] Speed upgrades: " + Upgrades.SPEED.getSupported().values());
        System.out.println("[AE2] Interface terminal: " + names(InterfaceTerminalSupportedClassProvider.getSupportedClasses()));
        System.out.println("[FML] Throws reported: " + THROWS.size());
    }

    private static void loadMod(Class<?> modClass, ASMDataTable table, File runFolder, boolean server) {
        Mod mod = modClass.getAnnotation(Mod.class);
        Loader.MOD_IDS.add(mod.modid());
        for (String dependency : mod.dependencies().split(";")) {
            if (dependency.contains(":")) Loader.MOD_IDS.add(dependency.substring(dependency.indexOf(':') + 1).split("@")[0]);
        }
        Object[] instance = new Object[1];
        step("construct " + mod.modid(), () -> {
            instance[0] = modClass.newInstance();
            for (Field field : modClass.getDeclaredFields()) {
                if (field.isAnnotationPresent(Mod.Instance.class)) field.set(null, instance[0]);
                SidedProxy proxy = field.getAnnotation(SidedProxy.class);
                if (proxy != null) field.set(null, Class.forName(server ? proxy.serverSide() : proxy.clientSide(), true,
                        modClass.getClassLoader()).newInstance());
            }
        });
        if (instance[0] == null) return;
        Object[] events = {
                new FMLPreInitializationEvent(new File(runFolder, "config/" + mod.modid() + ".cfg"), table),
                new FMLInitializationEvent(), new FMLPostInitializationEvent()};
        for (Object event : events) {
            for (Method method : modClass.getMethods()) {
                if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
                    step(mod.modid() + " " + method.getName(), () -> method.invoke(instance[0], event));
                }
            }
        }
    }

    /** Reads each class of the jar (or classes folder) with ASM and records its class annotations, as FML's discoverer does. */
    private static void scan(File source, ASMDataTable table, List<String> mods) throws Exception {
        List<ClassReader> readers = new ArrayList<>();
        if (source.isDirectory()) {
            try (Stream<Path> paths = Files.walk(source.toPath())) {
                for (Path path : (Iterable<Path>) paths.filter(p -> p.toString().endsWith(".class"))::iterator) {
                    readers.add(new ClassReader(Files.readAllBytes(path)));
                }
            }
        } else {
            try (JarFile file = new JarFile(source)) {
                for (Enumeration<? extends ZipEntry> e = file.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = e.nextElement();
                    if (!entry.getName().endsWith(".class")) continue;
                    try (InputStream in = file.getInputStream(entry)) {
                        readers.add(new ClassReader(in));
                    }
                }
            }
        }
        for (ClassReader reader : readers) {
            String className = reader.getClassName().replace('/', '.');
            reader.accept(new ClassVisitor(Opcodes.ASM5) {
                @Override
                public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                    String annotation = Type.getType(desc).getClassName();
                    if (annotation.equals(Mod.class.getName())) mods.add(className);
                    Map<String, Object> info = new HashMap<>();
                    table.addASMData(annotation, className, info);
                    return new AnnotationVisitor(Opcodes.ASM5) {
                        @Override
                        public void visit(String name, Object value) {
                            info.put(name, value);
                        }

                        @Override
                        public AnnotationVisitor visitArray(String name) {
                            List<String> values = new ArrayList<>();
                            return new AnnotationVisitor(Opcodes.ASM5) {
                                @Override
                                public void visit(String n, Object value) {
                                    values.add(String.valueOf(value));
                                }

                                @Override
                                public void visitEnd() {
                                    info.put(name, values.toArray(new String[0]));
                                }
                            };
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
    }

    /** Simple class names (the registered names are the mod's hidden strings). */
    private static List<String> names(Iterable<?> objects) {
        List<String> names = new ArrayList<>();
        for (Object o : objects) names.add(o instanceof Class ? ((Class<?>) o).getSimpleName() : o.getClass().getSimpleName());
        return names;
    }

    private interface Step {
        void run() throws Exception;
    }

    /**
     * A throw is logged and counted here, and loading goes on. In FML, an exception from a mod
     * stops loading with a crash report.
     */
    private static void step(String name, Step step) {
        try {
            step.run();
        } catch (Throwable t) {
            Throwable cause = t instanceof java.lang.reflect.InvocationTargetException ? t.getCause() : t;
            THROWS.add(cause);
            StringBuilder chain = new StringBuilder(cause.getClass().getName());
            for (Throwable c = cause.getCause(); c != null; c = c.getCause()) chain.append(" <- ").append(c.getClass().getName());
            System.out.println("[FML] Caught exception from " + name + ": " + chain);
            for (StackTraceElement element : cause.getStackTrace()) {
                if (element.getClassName().startsWith("ua.")) {
                    System.out.println("[FML]     at " + element);
                    break;
                }
            }
        }
    }
}
