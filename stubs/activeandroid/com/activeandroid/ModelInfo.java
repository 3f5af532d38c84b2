// Stand-in for ActiveAndroid written for this project: finds the Model and TypeSerializer classes of
// the configured package on the class path.
package com.activeandroid;

import com.activeandroid.serializer.TypeSerializer;
import com.activeandroid.util.SQLiteUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

final class ModelInfo {
    private final Map<Class<? extends Model>, TableInfo> tableInfos = new LinkedHashMap<>();
    /**
     * This map starts empty in this stub, so only serializers found in the scan package are used,
     * whereas ActiveAndroid also registers its own serializers for date, calendar and file types.
     */
    private final Map<Class<?>, TypeSerializer> typeSerializers = new HashMap<>();

    ModelInfo(Configuration configuration) {
        ClassLoader loader = Model.class.getClassLoader();
        String packageName = configuration.getScanPackage();
        String path = packageName.replace('.', '/');
        try {
            // The stub finds classes through class loader resources in folders or jars, whereas
            // ActiveAndroid on Android lists the classes in the app's dex file.
            Enumeration<URL> urls = loader.getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    scanDirectory(loader, new File(url.toURI()), packageName);
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith(path + "/") && name.endsWith(".class")) {
                            register(loader, name.substring(0, name.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("can not scan package " + packageName, e);
        }
    }

    Collection<TableInfo> getTableInfos() {
        return tableInfos.values();
    }

    TableInfo getTableInfo(Class<? extends Model> type) {
        return tableInfos.get(type);
    }

    TypeSerializer getTypeSerializer(Class<?> type) {
        return typeSerializers.get(type);
    }

    private void scanDirectory(ClassLoader loader, File directory, String packageName) {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                scanDirectory(loader, file, packageName + "." + name);
            } else if (name.endsWith(".class")) {
                register(loader, packageName + "." + name.substring(0, name.length() - 6));
            }
        }
    }

    private void register(ClassLoader loader, String className) {
        Class<?> type;
        try {
            type = Class.forName(className, false, loader);
        } catch (ClassNotFoundException | LinkageError e) {
            return;
        }
        if (Modifier.isAbstract(type.getModifiers())) {
            return;
        }
        if (Model.class.isAssignableFrom(type)) {
            Class<? extends Model> modelType = type.asSubclass(Model.class);
            tableInfos.put(modelType, new TableInfo(modelType));
        } else if (TypeSerializer.class.isAssignableFrom(type)) {
            TypeSerializer serializer = (TypeSerializer) SQLiteUtils.newInstance(type);
            typeSerializers.put(serializer.getDeserializedType(), serializer);
        }
    }
}
