package com.briveren.neovitae.common.routing;

import com.briveren.neovitae.api.routing.IFilterKey;
import com.briveren.neovitae.common.item.routing.BasicFilterKey;
import com.briveren.neovitae.common.item.routing.CollectionTagFilterKey;
import com.briveren.neovitae.common.item.routing.ComponentFilterKey;
import com.briveren.neovitae.common.item.routing.CompositeFilterKey;
import com.briveren.neovitae.common.item.routing.ModFilterKey;
import com.briveren.neovitae.common.item.routing.PropertyFilterKey;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Builds routing filter keys from a filter's selected match ids. Each selected id is one of:
 * <ul>
 * <li><b>Component ids</b> — concrete data-component types compared on the key stack;</li>
 * <li><b>Property rules</b> ({@link ItemProperty}) — {@code stackable}/{@code non_stackable},
 * {@code damaged}/{@code undamaged}, {@code enchanted}/{@code unenchanted}, and
 * {@code renamed} (the stack carries a custom name) — plus {@link #ANY_ITEM} and
 * {@link #SAME_MOD}, all under namespace {@code neovitae_match};</li>
 * <li><b>Tag rules</b> — items sharing an item tag, as namespace {@code neovitae_tag}
 * and path {@code <tagNamespace>/<tagPath>}.</li>
 * </ul>
 * The exact item part ({@link BasicFilterKey} or {@link ComponentFilterKey}) is only
 * added when no any-item, same-mod or tag rule is selected; a property part is added
 * when properties are selected or no other part was built.
 */
public final class FilterMatchRules {
    /** Namespace of the mod-defined match rules. */
    public static final String MATCH_NAMESPACE = "neovitae_match";
    /** Namespace used to encode item-tag match rules. */
    public static final String TAG_NAMESPACE = "neovitae_tag";

    private FilterMatchRules() {}

    /**
     * Whether an id is a match rule (mod- or tag-provided) rather than
     * a data component type.
     */
    public static boolean isRule(Identifier id) {
        // Only the namespace is checked. A rule id that names no known property or tag is then
        // dropped by buildKey.
        return MATCH_NAMESPACE.equals(id.getNamespace()) || TAG_NAMESPACE.equals(id.getNamespace());
    }

    /** Encodes an item tag as a tag rule id. */
    public static Identifier tagRule(TagKey<Item> tag) {
        Identifier location = tag.location();
        // For example, the tag minecraft:logs encodes as neovitae_tag:minecraft/logs.
        return Identifier.fromNamespaceAndPath(TAG_NAMESPACE, location.getNamespace() + "/" + location.getPath());
    }

    /** Recovers the item tag from a tag rule id, if it is one. */
    public static Optional<TagKey<Item>> tagFromRule(Identifier id) {
        if (!TAG_NAMESPACE.equals(id.getNamespace())) {
            return Optional.empty();
        }
        String path = id.getPath();
        int slash = path.indexOf('/');
        // The split is at the first slash, so neovitae_tag:c/ingots/iron yields tag c:ingots/iron.
        // An empty namespace or empty path is rejected.
        if (slash <= 0 || slash == path.length() - 1) {
            return Optional.empty();
        }
        Identifier tagId = Identifier.tryBuild(path.substring(0, slash), path.substring(slash + 1));
        // tryBuild gives null for characters an identifier cannot hold, which becomes an empty
        // result.
        return tagId == null ? Optional.empty() : Optional.of(TagKey.create(Registries.ITEM, tagId));
    }

    /** Rule id for the "any item" wildcard: the key's own item is not required. */
    public static final Identifier ANY_ITEM = Identifier.fromNamespaceAndPath(MATCH_NAMESPACE, "any_item");

    /** Rule id for "same mod": match any item of the key's mod. */
    public static final Identifier SAME_MOD = Identifier.fromNamespaceAndPath(MATCH_NAMESPACE, "same_mod");

    /** Item property match rules, each encoded as a {@value #MATCH_NAMESPACE} rule id. */
    public enum ItemProperty {
        STACKABLE(stack -> stack.getMaxStackSize() > 1),
        /**
         * A maximum stack size of 1 counts as non-stackable.
         */
        NON_STACKABLE(stack -> stack.getMaxStackSize() <= 1),
        DAMAGED(ItemStack::isDamaged),
        /**
         * Items that cannot take damage match neither DAMAGED nor UNDAMAGED.
         */
        UNDAMAGED(stack -> stack.isDamageableItem() && !stack.isDamaged()),
        ENCHANTED(ItemStack::isEnchanted),
        UNENCHANTED(stack -> !stack.isEnchanted()),
        /**
         * A stack satisfies this rule only when it has a custom (renamed) name.
         */
        RENAMED(stack -> stack.has(DataComponents.CUSTOM_NAME));

        private final Predicate<ItemStack> test;

        ItemProperty(Predicate<ItemStack> test) {
            this.test = test;
        }

        public boolean test(ItemStack stack) {
            return test.test(stack);
        }

        public String getName() {
            // The lowercase constant name is the rule path, e.g. NON_STACKABLE becomes
            // non_stackable, so renaming a constant changes stored ids.
            return name().toLowerCase(Locale.ROOT);
        }

        public Identifier id() {
            return Identifier.fromNamespaceAndPath(MATCH_NAMESPACE, getName());
        }
    }

    /** Recovers the item property from a rule id, if it is one. */
    public static Optional<ItemProperty> propertyFromRule(Identifier id) {
        if (!MATCH_NAMESPACE.equals(id.getNamespace())) {
            return Optional.empty();
        }
        for (ItemProperty property : ItemProperty.values()) {
            // The any_item and same_mod paths match no property and return empty.
            if (property.getName().equals(id.getPath())) {
                return Optional.of(property);
            }
        }
        return Optional.empty();
    }

    /**
     * Builds the filter key for {@code count} items of {@code keyStack} with the given
     * selected match ids.
     */
    public static IFilterKey buildKey(ItemStack keyStack, Set<Identifier> selected, int count) {
        boolean anyItem = selected.contains(ANY_ITEM);
        boolean sameMod = selected.contains(SAME_MOD);

        List<TagKey<Item>> tags = new ArrayList<>();
        Set<ItemProperty> properties = EnumSet.noneOf(ItemProperty.class);
        // Insertion order keeps components in selection order.
        Set<DataComponentType<?>> components = new LinkedHashSet<>();
        for (Identifier id : selected) {
            if (isRule(id)) {
                // ANY_ITEM and SAME_MOD produce neither a tag nor a property; they act only
                // through the flags above.
                tagFromRule(id).ifPresent(tags::add);
                propertyFromRule(id).ifPresent(properties::add);
            } else {
                DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id);
                // Component ids not in the registry are ignored.
                if (type != null) {
                    components.add(type);
                }
            }
        }

        List<IFilterKey> parts = new ArrayList<>();
        if (!tags.isEmpty()) {
            parts.add(new CollectionTagFilterKey(tags, count));
        }
        if (sameMod) {
            parts.add(new ModFilterKey(
                    BuiltInRegistries.ITEM.getKey(keyStack.getItem()).getNamespace(),
                    count));
        }
        // The exact item part is only added when no broader item rule is selected.
        if (!anyItem && tags.isEmpty() && !sameMod) {
            // Selected components only affect this exact-item part, so they are dropped when
            // any-item, tag or same-mod is chosen.
            parts.add(components.isEmpty()
                    ? new BasicFilterKey(keyStack, count) : new ComponentFilterKey(keyStack, components, count));
        }
        // Selecting only ANY_ITEM leaves parts empty, which adds a property part with no
        // properties.
        if (!properties.isEmpty() || parts.isEmpty()) {
            parts.add(new PropertyFilterKey(properties, count));
        }

        // A single part is returned unwrapped. Otherwise, e.g. SAME_MOD plus ENCHANTED, the parts
        // are combined in a composite with the same count.
        if (parts.size() == 1) {
            return parts.get(0);
        }
        CompositeFilterKey composite = new CompositeFilterKey(count);
        parts.forEach(composite::addFilterKey);
        return composite;
    }
}
