// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

// A real id <-> value map, in registration order.
public class Registry<T> implements HolderGetter<T>, Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    // Each tag's ids as its data files list them, read on first ask; null when no file names the tag.
    private final Map<TagKey<T>, List<ResourceLocation>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T m_122965_(Registry<V> registry, ResourceLocation id, T value) {
        registry.byId.put(id, value);
        registry.byValue.put(value, id);
        return value;
    }

    public static <V, T extends V> T m_122961_(Registry<V> registry, String id, T value) {
        return m_122965_(registry, new ResourceLocation(id), value);
    }

    public ResourceKey<? extends Registry<T>> m_123023_() {
        return key;
    }

    public T m_7745_(ResourceLocation id) {
        return id == null ? null : byId.get(id);
    }

    @Override
    public Optional<T> m_6612_(ResourceLocation id) {
        return Optional.ofNullable(m_7745_(id));
    }

    public ResourceLocation m_7981_(T value) {
        return byValue.get(value);
    }

    public Set<ResourceLocation> m_6566_() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    // getTag: present only for a tag that some data file on the class path binds; its ids resolve
    // against what is registered now, and an id not registered is skipped
    public Optional<Set<T>> m_203431_(TagKey<T> tag) {
        if (!tags.containsKey(tag)) {
            tags.put(tag, readTag(tag));
        }
        List<ResourceLocation> ids = tags.get(tag);
        if (ids == null) {
            return Optional.empty();
        }
        Set<T> values = new LinkedHashSet<>();
        for (ResourceLocation id : ids) {
            T value = byId.get(id);
            if (value != null) {
                values.add(value);
            }
        }
        return Optional.of(values);
    }

    // Every data/<ns>/tags/<dir>/<path>.json on the class path, their "values" merged, as data packs
    // are; <dir> is the registry's name, plural for blocks, items and entity types.
    private List<ResourceLocation> readTag(TagKey<T> tag) {
        String kind = key.m_135782_().m_135815_();
        String dir = List.of("block", "item", "entity_type").contains(kind) ? kind + "s" : kind;
        String path = "data/" + tag.f_203868_().m_135827_() + "/tags/" + dir + "/" + tag.f_203868_().m_135815_() + ".json";
        try {
            List<URL> files = Collections.list(Registry.class.getClassLoader().getResources(path));
            if (files.isEmpty()) {
                return null;
            }
            List<ResourceLocation> ids = new ArrayList<>();
            for (URL file : files) {
                try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                    for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                        ids.add(new ResourceLocation(value.getAsString()));
                    }
                }
            }
            return ids;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableCollection(byId.values()).iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key.m_135782_() + "]";
    }
}
