// Stand-in for Superb Warfare's drone HUD overlay, whose own body draws a plain marker. Its render also stands
// in for Mixin's weaving: at its head it runs the @Inject handlers, at HEAD of render, of the mixins that the
// mixin configs named by the classpath manifests (MixinConfigs) list, and skips its body when one cancels.
package com.atsuishio.superbwarfare.client.overlay;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.Manifest;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class DroneHudOverlay {
    public static final DroneHudOverlay INSTANCE = new DroneHudOverlay();
    private static final String RENDER = "render(" + Type.getDescriptor(RenderContext.class) + ")V";
    private static List<Method> injectors;

    /** Stand-in: the server's simulation distance, in chunks. */
    public int simulationDistance = 10;

    /** How far the drone's link reaches, in blocks. */
    public int getMaxDistance() {
        return simulationDistance * 16;
    }

    public void render(RenderContext context) {
        CallbackInfo callback = new CallbackInfo("render", true);
        for (Method injector : injectors()) {
            try {
                // In this stub, each handler runs on a new instance of its mixin class, made with
                // the no-arg constructor. Under Mixin, the handler is merged into the overlay
                // class and runs on the overlay itself.
                injector.invoke(injector.getDeclaringClass().getDeclaredConstructor().newInstance(), context, callback);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            if (callback.isCancelled()) return;
        }
        context.getGuiGraphics().m_280614_(Minecraft.m_91087_().f_91062_, Component.m_237113_("SW DRONE HUD"),
                8, 8, 0xFFFFFFFF, true);
    }

    private static List<Method> injectors() {
        if (injectors != null) return injectors;
        injectors = new ArrayList<>();
        ClassLoader loader = DroneHudOverlay.class.getClassLoader();
        try {
            for (URL manifest : Collections.list(loader.getResources("META-INF/MANIFEST.MF"))) {
                String configs;
                try (InputStream in = manifest.openStream()) {
                    configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                }
                if (configs == null) continue;
                for (String config : configs.split(",")) {
                    JsonObject json;
                    try (Reader reader = new InputStreamReader(loader.getResourceAsStream(config.trim()), StandardCharsets.UTF_8)) {
                        json = JsonParser.parseReader(reader).getAsJsonObject();
                    }
                    for (String side : List.of("mixins", "client")) {
                        if (!json.has(side)) continue;
                        for (JsonElement mixin : json.getAsJsonArray(side)) {
                            weave(loader, json.get("package").getAsString() + "." + mixin.getAsString());
                        }
                    }
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mixin weaving failed", e);
        }
        return injectors;
    }

    private static void weave(ClassLoader loader, String className) throws IOException, ReflectiveOperationException {
        // @Mixin is kept in the class file only, so it is read from there.
        ClassNode node = new ClassNode();
        try (InputStream in = loader.getResourceAsStream(className.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        List<?> targets = null;
        for (AnnotationNode annotation : node.invisibleAnnotations == null ? List.<AnnotationNode>of() : node.invisibleAnnotations) {
            if (annotation.desc.equals(Type.getDescriptor(Mixin.class))) targets = (List<?>) annotation.values.get(1);
        }
        if (targets == null || !targets.contains(Type.getType(DroneHudOverlay.class))) return;
        for (Method method : Class.forName(className, true, loader).getDeclaredMethods()) {
            Inject inject = method.getAnnotation(Inject.class);
            // Only a method string equal to the full render descriptor, at HEAD, is taken here.
            // Mixin also accepts the bare name render and other injection points.
            if (inject == null || !List.of(inject.method()).contains(RENDER) || !inject.at()[0].value().equals("HEAD")) continue;
            method.setAccessible(true);
            injectors.add(method);
        }
    }
}
