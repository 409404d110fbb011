/*
 * Builds the mod's in-game configuration menus. The main screen is a scrolling column of buttons
 * that opens sub-screens for three entity-id lists, a wave-by-wave spawn count table and the
 * Disorder stealing switches. The main screen copies the three lists out of ModConfig when it is
 * constructed. Each list editor works on its own copy and returns it through a Consumer on Done,
 * and the lists reach ModConfig only when Save sets them and calls SPEC.save(). The list editor
 * can open an entity picker that reports the chosen id through EntitySelectCallback; the editor
 * stashes that id and puts it into its search box the next time its widgets are built. The boolean
 * switches write to ModConfig as soon as they are clicked, and the raid count table sets its
 * values and calls SPEC.save() on its own Done.
 */
package net.dalnolix.wip.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;

/**
 * Holds working copies of three config lists while the user moves through the sub-screens; this
 * same instance is passed to each editor as parent, so its fields outlive the trips to and from
 * those editors.
 */
public class ConfigScreen extends Screen {
    /**
     * Screen shown before this one; Save, Cancel and m_7379_ all pass it to m_91152_.
     */
    private final Screen parent;
    /**
     * Working copies; an editor's callback replaces these references with new lists rather than
     * changing them in place.
     */
    private List<String> rhinoRideableList;
    private List<String> blacklistEntries;
    private List<String> shadowTuneBlacklist;
    private ConfigList configList;

    public ConfigScreen(Screen parent) {
        super(Component.m_237115_("wip.config.title"));
        this.parent = parent;
        // Each list is copied into a new ArrayList, so edits made here leave the ModConfig values
        // untouched until Save sets them.
        this.blacklistEntries = new ArrayList<>(ModConfig.SINISTER_COMBINE_BLACKLIST.get());
        this.rhinoRideableList = new ArrayList<>(ModConfig.RHINO_RIDEABLE_MOBS.get());
        this.shadowTuneBlacklist = new ArrayList<>(ModConfig.SHADOW_TUNE_BLACKLIST.get());
    }

    /**
     * Builds the option buttons and the Save/Cancel pair. Widgets are created anew each time this
     * runs, so labels such as the list counts read the fields as they stand at that moment: after
     * an editor's Done replaces rhinoRideableList with a three-item list, the next run labels that
     * button with 3.
     */
    @Override
    protected void m_7856_() {
        int centerX = this.f_96543_ / 2;
        int buttonWidth = 200;

        // Rows span y 32 to height-32, which leaves room for the title above and the Save/Cancel
        // pair at height-29 below; rows are 25 high to hold 20-high buttons.
        this.configList = new ConfigList(this.f_96541_, this.f_96543_, this.f_96544_, 32, this.f_96544_ - 32, 25);
        this.m_7787_(configList);

        // The editor gets the current field list and copies it; on Done its callback assigns a
        // fresh list back to the field, while Cancel in the editor leaves the field as it was.
        configList.addConfigEntry(Button.m_253074_(
                        Component.m_237110_("wip.config.rhino_rideable",  rhinoRideableList.size()), 
                        button -> {
                            f_96541_.m_91152_(new EntityListEditorScreen(
                                    this,
                                    "wip.config.rhino_rideable.title",
                                    rhinoRideableList,
                                    (updatedList) -> rhinoRideableList = updatedList));
                                })
                        .m_252987_(0, 0, buttonWidth, 20)
                        .m_257505_(Tooltip.m_257550_(Component.m_237115_("wip.config.rhino_rideable.tooltip")))
                        .m_253136_());

        // Same pattern for the sinister combine blacklist; the count in the label is the size of
        // the local copy, not of the stored value.
        configList.addConfigEntry(Button.m_253074_(
                        Component.m_237110_("wip.config.sinister_blacklist",  blacklistEntries.size()), 
                        button -> {
                            f_96541_.m_91152_(new EntityListEditorScreen(
                                    this,
                                    "wip.config.sinister_blacklist.title",
                                     blacklistEntries, 
                                    (updatedList) ->  blacklistEntries = updatedList));
                                })
                        .m_252987_(0, 0, buttonWidth, 20)
                        .m_257505_(Tooltip.m_257550_(Component.m_237115_("wip.config.sinister_blacklist.tooltip")))
                        .m_253136_());

        configList.addConfigEntry(Button.m_253074_(
                        Component.m_237110_("wip.config.shadow_tune_blacklist",  shadowTuneBlacklist.size()),
                        button -> f_96541_.m_91152_(new EntityListEditorScreen(
                                this,
                                "wip.config.shadow_tune_blacklist.title",
                                shadowTuneBlacklist,
                                (updatedList) -> shadowTuneBlacklist = updatedList)))
                        .m_252987_(0, 0, buttonWidth, 20)
                        .m_257505_(Tooltip.m_257550_(Component.m_237115_("wip.config.shadow_tune_blacklist.tooltip")))
                        .m_253136_());

        // ---- Werden raid count configuration button ----
        configList.addConfigEntry(Button.m_253074_(
                        Component.m_237115_("wip.config.werden_raidcount"),
                        button -> f_96541_.m_91152_(new WerdenRaidCountScreen(this)))
                        .m_252987_(0, 0, buttonWidth, 20)
                        .m_257505_(Tooltip.m_257550_(Component.m_237115_("wip.config.werden_raidcount.tooltip")))
                        .m_253136_());

        // ---- Disorder stealing config ----
        Button disorderStealOptionsButton = Button.m_253074_(
                        Component.m_237115_("wip.config.disorder_steal_options"),
                        button -> f_96541_.m_91152_(new DisorderStealOptionsScreen(this)))
                        .m_252987_(0, 0, buttonWidth, 20)
                        .m_257505_(Tooltip.m_257550_(Component.m_237115_("wip.config.disorder_steal_options.tooltip")))
                        .m_253136_();
        // Built before the main toggle because that toggle's handler refers to this button.
        // f_93623_ starts out equal to the stored enabled flag, and the toggle keeps it equal
        // afterwards.
        disorderStealOptionsButton.f_93623_ = ModConfig.DISORDER_STEALING_ENABLED.get();

        Button disorderMainButton = Button.m_253074_(
                        Component.m_237110_("wip.config.disorder_stealing",
                                 ModConfig.DISORDER_STEALING_ENABLED.get() ? "✓" : "✗"),
                        button -> {
                            // Flips the config value directly, so the change holds even if Cancel
                            // is pressed later. The label and the options button's f_93623_ are
                            // both refreshed from !current, which is the new value.
                            boolean current = ModConfig.DISORDER_STEALING_ENABLED.get();
                            ModConfig.DISORDER_STEALING_ENABLED.set(!current);
                            button.m_93666_(Component.m_237110_("wip.config.disorder_stealing", !current ? "✓" : "✗"));
                            disorderStealOptionsButton.f_93623_ = !current;
                        })
                        .m_252987_(0, 0, buttonWidth, 20)
                        .m_257505_(Tooltip.m_257550_(Component.m_237115_("wip.config.disorder_stealing.tooltip")))
                        .m_253136_();
        // The toggle is added first so that it sits directly above the options button it governs.
        configList.addConfigEntry(disorderMainButton);
        configList.addConfigEntry(disorderStealOptionsButton);

        this.m_142416_(Button.m_253074_(Component.m_237115_("wip.config.save"), button -> {
                    // Only here do the three working lists reach ModConfig; SPEC.save() follows
                    // all three sets, so they are written together before the parent is shown
                    // again.
                    ModConfig.RHINO_RIDEABLE_MOBS.set(rhinoRideableList);
                    ModConfig.SINISTER_COMBINE_BLACKLIST.set(blacklistEntries);
                    ModConfig.SHADOW_TUNE_BLACKLIST.set(shadowTuneBlacklist);
                    ModConfig.SPEC.save();
                    f_96541_.m_91152_(parent);
                })
                .m_252987_(centerX - buttonWidth / 2 - 5, this.f_96544_ - 29, buttonWidth / 2 - 3, 20)
                .m_253136_());

        // Drops list edits by returning without any set call; the Disorder toggle has already been
        // written and is not undone.
        this.m_142416_(Button.m_253074_(
                Component.m_237115_("wip.config.cancel"),
                button -> f_96541_.m_91152_(parent))
                .m_252987_(centerX + 5, this.f_96544_ - 29, buttonWidth / 2 - 3, 20)
                .m_253136_());
    }

    /**
     * Draws the background first and then the option list by an explicit call, since the list was
     * registered with m_7787_. super then draws the Save/Cancel widgets over it, and the title is
     * drawn last, centred at y 15.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);
        configList.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);

        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 15, 0xFFFFFF);
    }

    /**
     * Same result as Cancel: list edits are dropped.
     */
    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(parent);
    }

    /**
     * Scrollable column holding one ConfigEntry for each button; insertion order is display order.
     */
    private class ConfigList extends ContainerObjectSelectionList<ConfigEntry> {
        public ConfigList(Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight) {
            super(minecraft, width, height, top, bottom, itemHeight);
        }

        public void addConfigEntry(Button button) {
            this.m_7085_(new ConfigEntry(button));
        }

        @Override
        public int m_5759_() {
            return 400;
        }

        /**
         * Yields half of f_93388_ plus 124; with f_93388_ 854 this gives 551.
         */
        @Override
        protected int m_5756_() {
            return this.f_93388_ / 2 + 124;
        }
    }

    /**
     * A row that passes drawing, clicks and child lookup on to a single button.
     */
    private class ConfigEntry extends ContainerObjectSelectionList.Entry<ConfigEntry> {
        private final Button button;

        public ConfigEntry(Button button) {
            this.button = button;
        }

        /**
         * The button's stored position is overwritten every frame. x centres its 200-pixel width
         * in the row (left 227 and width 400 give 327), and y follows the row top, so the button
         * moves with scrolling.
         */
        @Override
        public void m_6311_(GuiGraphics guiGraphics, int index, int top, int left, int width, int height,
                           int mouseX, int mouseY, boolean hovered, float partialTicks) {
            button.m_252865_(left + width / 2 - 100);
            button.m_253211_(top);
            button.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        }

        /**
         * Clicks are delegated only to the wrapped button, and its own answer is returned.
         */
        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            return this.button.m_6375_(mouseX, mouseY, button);
        }

        /**
         * Exposing the button in both lists lets narration and event handling reach it.
         */
        @Override
        public List<? extends NarratableEntry> m_142437_() {
            return Collections.singletonList(button);
        }

        @Override
        public List<? extends GuiEventListener> m_6702_() {
            return Collections.singletonList(button);
        }
    }

    /**
     * Edits a copy of one entity-id list. Changes stay in workingList until Done passes a further
     * copy to saveCallback; Cancel and m_7379_ leave the caller's list unchanged.
     */
    private static class EntityListEditorScreen extends Screen {
        private final Screen parent;
        private final List<String> workingList;
        private final Consumer<List<String>> saveCallback;
        private EditBox searchBox;
        private CurrentEntriesList currentEntriesList;
        /**
         * Id picked in EntitySelectorScreen. It is held here because the search box is recreated
         * on the next m_7856_ call; null means nothing is pending.
         */
        private String pendingEntity = null;

        public EntityListEditorScreen(Screen parent, String titleKey, List<String> currentList, Consumer<List<String>> saveCallback) {
            super(Component.m_237115_(titleKey));
            this.parent = parent;
            // A copy, so additions and removals never touch the caller's list.
            this.workingList = new ArrayList<>(currentList);
            this.saveCallback = saveCallback;
        }

        /**
         * Lays out the search box, Browse, Add, Clear, the entry list, Done and Cancel.
         * workingList is set only in the constructor, so its contents survive every rebuild of
         * these widgets.
         */
        @Override
        protected void m_7856_() {
            int centerX = this.f_96543_ / 2;

            this.searchBox = new EditBox(this.f_96547_, centerX - 125, 40, 200, 20,
                    Component.m_237115_("wip.config.editor.search"));
            this.searchBox.m_257771_(Component.m_237115_("wip.config.editor.search.hint"));
            // If we just came back from EntitySelectorScreen, pre-fill the ID
            if (pendingEntity != null) {
                this.searchBox.m_94144_(pendingEntity);
                // Cleared after use so that a later rebuild does not put the same id into the box
                // again.
                pendingEntity = null;
            }
            this.m_142416_(searchBox);

            // Passes EntityListEditorScreen.this as parent, so the picker returns to this same
            // instance, whose workingList and pendingEntity persist.
            this.m_142416_(Button.m_253074_(
                            Component.m_237115_("wip.config.editor.browse"),
                            btn -> f_96541_.m_91152_(new EntitySelectorScreen(
                                    EntityListEditorScreen.this,
                                    pickedId -> pendingEntity = pickedId)))
                    .m_252987_(centerX + 80, 40, 60, 20)
                    .m_253136_());

            this.m_142416_(Button.m_253074_(
                            Component.m_237115_("wip.config.editor.add"),
                            btn -> {
                                // Trims the text, then rejects empty input and exact duplicates.
                                // The match is case-sensitive: "  minecraft:cow " is added as
                                // "minecraft:cow", but "Minecraft:Cow" counts as a new entry. The
                                // box is cleared only when an entry is added.
                                String entry = searchBox.m_94155_().trim();
                                if (!entry.isEmpty() && !workingList.contains(entry)) {
                                    workingList.add(entry);
                                    searchBox.m_94144_("");
                                    updateCurrentEntriesList();
                                }
                            })
                    .m_252987_(centerX - 110, 70, 100, 20)
                    .m_253136_());

            this.m_142416_(Button.m_253074_(
                            Component.m_237115_("wip.config.editor.clear"),
                            btn -> {
                                // Skips the rebuild when there is nothing to clear.
                                if (!workingList.isEmpty()) {
                                    workingList.clear();
                                    updateCurrentEntriesList();
                                }
                            })
                    .m_252987_(centerX + 10, 70, 100, 20)
                    .m_253136_());

            // The list runs from y 100 to height-40, and the current-entries heading is drawn at y
            // 95 just above it.
            this.currentEntriesList = new CurrentEntriesList(this.f_96541_, this.f_96543_, this.f_96544_, 100, this.f_96544_ - 40, 20);
            this.m_7787_(currentEntriesList);
            // Filled here because the Add, Clear and remove handlers refresh it only when
            // something changes; without this call a rebuilt screen would start with no rows.
            updateCurrentEntriesList();

            this.m_142416_(Button.m_253074_(
                            Component.m_237115_("wip.config.editor.done"),
                            btn -> {
                                // Passes a fresh copy, so after Done the caller's field and
                                // workingList are separate lists.
                                saveCallback.accept(new ArrayList<>(workingList));
                                f_96541_.m_91152_(parent);
                            })
                    .m_252987_(centerX - 155, this.f_96544_ - 29, 150, 20)
                    .m_253136_());

            this.m_142416_(Button.m_253074_(
                            Component.m_237115_("wip.config.editor.cancel"),
                            btn -> f_96541_.m_91152_(parent))
                    .m_252987_(centerX + 5, this.f_96544_ - 29, 150, 20)
                    .m_253136_());
        }

        /**
         * The null check covers calls made before m_7856_ has assigned currentEntriesList.
         */
        private void updateCurrentEntriesList() {
            if (currentEntriesList != null) {
                currentEntriesList.setEntries(workingList);
            }
        }

        @Override
        public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
            this.m_280273_(guiGraphics);
            currentEntriesList.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);

            super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);

            guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 15, 0xFFFFFF);
            // The count comes from workingList.size() on every frame, so it changes as soon as an
            // entry is added or removed.
            guiGraphics.m_280430_(this.f_96547_,
                    Component.m_237110_("wip.config.editor.current_entries", workingList.size()),
                    this.f_96543_ / 2 - 100, 95, 0xFFFFFF);
        }

        @Override
        public void m_7379_() {
            this.f_96541_.m_91152_(parent);
        }

        /**
         * Key presses go to searchBox first. When it consumes one, the entry list is rebuilt from
         * the whole of workingList, so typing does not narrow the rows shown.
         */
        @Override
        public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
            if (searchBox.m_7933_(keyCode, scanCode, modifiers)) {
                updateCurrentEntriesList();
                return true;
            }
            return super.m_7933_(keyCode, scanCode, modifiers);
        }

        @Override
        public boolean m_5534_(char codePoint, int modifiers) {
            // Typed characters take the same route as key presses.
            if (searchBox.m_5534_(codePoint, modifiers)) {
                updateCurrentEntriesList();
                return true;
            }
            return super.m_5534_(codePoint, modifiers);
        }

        @Override
        public void m_86600_() {
            super.m_86600_();
            searchBox.m_94120_();
        }

        /**
         * Shows workingList as rows, each with a remove button; it holds no data of its own and is
         * refilled from workingList through setEntries.
         */
        private class CurrentEntriesList extends ContainerObjectSelectionList<CurrentEntriesList.EntryItem> {
            public CurrentEntriesList(Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight) {
                super(minecraft, width, height, top, bottom, itemHeight);
            }

            /**
             * m_93516_ runs before anything is added, and one EntryItem is made for each string in
             * list order, so rows match workingList index for index.
             */
            public void setEntries(List<String> entries) {
                this.m_93516_();
                for (String entry : entries) {
                    this.m_7085_(new EntryItem(entry));
                }
            }

            @Override
            public int m_5759_() {
                return 300;
            }

            @Override
            protected int m_5756_() {
                // With f_93388_ 854 this yields 582, which is 155 right of 427, against the row
                // width of 300 from m_5759_.
                return this.f_93388_ / 2 + 155;
            }

            public class EntryItem extends ContainerObjectSelectionList.Entry<EntryItem> {
                private final String text;
                private final Button removeButton;

                public EntryItem(String text) {
                    this.text = text;
                    // Removes the first element equal to text; Add keeps entries unique, so that
                    // element is the only one. The rebuild that follows discards this EntryItem
                    // along with all the others.
                    this.removeButton = Button.m_253074_(Component.m_237113_("X"), btn -> {
                        workingList.remove(text);
                        updateCurrentEntriesList();
                    }).m_252987_(0, 0, 20, 20).m_253136_();
                }

                @Override
                public void m_6311_(GuiGraphics guiGraphics, int index, int top, int left, int width, int height,
                                  int mouseX, int mouseY, boolean hovered, float partialTicks) {
                    // Text is inset 5 pixels. The 20-wide remove button sits 25 from the right
                    // edge, so left 277 and width 300 place it at x 552.
                    guiGraphics.m_280488_(CurrentEntriesList.this.f_93386_.f_91062_, "• " + text, left + 5, top + 5, 0xFFFFFF);
                    removeButton.m_252865_(left + width - 25);
                    removeButton.m_253211_(top);
                    removeButton.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
                }

                @Override
                public boolean m_6375_(double mouseX, double mouseY, int button) {
                    return removeButton.m_6375_(mouseX, mouseY, button);
                }

                @Override
                public List<? extends NarratableEntry> m_142437_() {
                    // No narration entries are supplied for these rows.
                    return List.of();
                }

                @Override
                public List<? extends GuiEventListener> m_6702_() {
                    return Collections.singletonList(removeButton);
                }
            }
        }
    }

    /**
     * Lists the registry's non-MISC entity ids with a filter box. Choosing one reports it through
     * callback and returns to parent; Back and m_7379_ return without calling callback.
     */
    private static class EntitySelectorScreen extends Screen {
        private final Screen parent;
        private final EntitySelectCallback callback;
        private EntityList entityList;
        private EditBox searchBox;

        public EntitySelectorScreen(Screen parent, EntitySelectCallback callback) {
            super(Component.m_237115_("wip.config.selector.title"));
            this.parent = parent;
            this.callback = callback;
        }

        @Override
        protected void m_7856_() {
            this.searchBox = new EditBox(this.f_96547_, this.f_96543_ / 2 - 100, 40, 200, 20,
                    Component.m_237115_("wip.config.selector.search"));
            this.searchBox.m_257771_(Component.m_237115_("wip.config.selector.search.hint"));
            this.m_142416_(searchBox);

            // Rows start at y 70, below the search box at 40 to 60, and stop 50 above the bottom
            // to leave room for Back at height-40.
            this.entityList = new EntityList(this.f_96541_, this.f_96543_, this.f_96544_, 70, this.f_96544_ - 50, 25);
            this.m_7787_(entityList);

            this.m_142416_(Button.m_253074_(
                    Component.m_237115_("wip.config.selector.back"),
                    btn -> f_96541_.m_91152_(parent))
                    .m_252987_(this.f_96543_ / 2 - 75, this.f_96544_ - 40, 150, 20)
                    .m_253136_());

            // Must come after entityList is assigned, because updateEntityList fills it.
            updateEntityList();
        }

        private void updateEntityList() {
             // Reads every registered id, drops those whose type is null or in MobCategory.MISC,
             // turns the rest into strings, keeps those containing the search text and sorts them.
             // Both sides are lower-cased with Locale.ROOT, so "ZOMB" matches "minecraft:zombie".
             // Because the namespace is part of the id, "minecraft" matches every vanilla entry,
             // and an empty search keeps them all.
             String search = searchBox.m_94155_().toLowerCase(Locale.ROOT);
            List <String> entities = BuiltInRegistries.f_256780_.m_6566_().stream()
                    .filter(id -> {
                        EntityType<?> type = BuiltInRegistries.f_256780_.m_7745_(id);
                        return type != null && type.m_20674_() != MobCategory.MISC;
                    })
                    .map(ResourceLocation::toString)
                    .filter(id -> search.isEmpty() || id.toLowerCase(Locale.ROOT).contains(search))
                    .sorted()
                    .collect(Collectors.toList());
            entityList.setEntities(entities);
        }

        @Override
        public void m_86600_() {
            super.m_86600_();
            searchBox.m_94120_();
        }

        @Override
        public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
            this.m_280273_(guiGraphics);
            entityList.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);

            super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);

            guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 15, 0xFFFFFF);
        }

        @Override
        public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
            // Each key the search box consumes runs the registry query again, so the list follows
            // the text as it is edited.
            if (searchBox.m_7933_(keyCode, scanCode, modifiers)) {
                updateEntityList();
                return true;
            }
            return super.m_7933_(keyCode, scanCode, modifiers);
        }

        @Override
        public boolean m_5534_(char codePoint, int modifiers) {
            if (searchBox.m_5534_(codePoint, modifiers)) {
                updateEntityList();
                return true;
            }
            return super.m_5534_(codePoint, modifiers);
        }

        @Override
        public void m_7379_() {
            this.f_96541_.m_91152_(parent);
        }

        private class EntityList extends ContainerObjectSelectionList<EntityList.EntityEntry> {
            public EntityList(Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight) {
                super(minecraft, width, height, top, bottom, itemHeight);
            }

            /**
             * Replaces the rows in the order given, which is already sorted by updateEntityList.
             */
            public void setEntities(List<String> entities) {
                this.m_93516_();
                for (String entityId : entities) {
                    this.m_7085_(new EntityEntry(entityId));
                }
            }

            @Override
            public int m_5759_() {
                return 300;
            }

            @Override
            protected int m_5756_() {
                return this.f_93388_ / 2 + 155;
            }

            public class EntityEntry extends ContainerObjectSelectionList.Entry<EntityEntry> {
                private final String entityId;
                private final Button selectButton;

                public EntityEntry(String entityId) {
                    this.entityId = entityId;
                    this.selectButton = Button.m_253074_(
                            Component.m_237115_("wip.config.selector.select"),
                            btn -> {
                                // callback runs before parent is passed to m_91152_. The editor's
                                // pendingEntity is therefore already set by the time the editor
                                // builds its widgets again, and the id lands in its search box.
                                callback.onEntitySelected(entityId);
                                EntityList.this.f_93386_.m_91152_(parent);
                            })
                            .m_252987_(0, 0, 60, 20)
                            .m_253136_();
                }

                @Override
                public void m_6311_(GuiGraphics guiGraphics, int index, int top, int left, int width, int height,
                                  int mouseX, int mouseY, boolean hovered, float partialTicks) {
                    // Id text is inset 5. The 60-wide select button is placed 65 from the right
                    // edge, so left 277 and width 300 give x 512.
                    guiGraphics.m_280488_(EntityList.this.f_93386_.f_91062_, entityId, left + 5, top + 5, 0xFFFFFF);
                    selectButton.m_252865_(left + width - 65);
                    selectButton.m_253211_(top);
                    selectButton.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
                }

                @Override
                public boolean m_6375_(double mouseX, double mouseY, int button) {
                    return selectButton.m_6375_(mouseX, mouseY, button);
                }

                @Override
                public List<? extends NarratableEntry> m_142437_() {
                    return List.of();
                }

                @Override
                public List<? extends GuiEventListener> m_6702_() {
                    return Collections.singletonList(selectButton);
                }
            }
        }
    }

    @FunctionalInterface
    private interface EntitySelectCallback {
        /**
         * Receives the registry id string of the chosen entity, for example "minecraft:zombie".
         */
        void onEntitySelected(String entityId);
    }

    /**
     * Registers a config screen factory through Forge's ModLoadingContext. Each call of the
     * factory builds a new ConfigScreen with the given screen as parent, so the three lists are
     * read from ModConfig again each time the factory runs.
     */
    public static void register() {
        ModLoadingContext.get().registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((mc, screen) ->
                        new ConfigScreen(screen))
        );
    }

    /** Full-screen editor for per-wave Werden summon counts (8 waves). */
    static class WerdenRaidCountScreen extends Screen {
        /**
         * This order fixes the row index used in counts, loadFromConfig and save: 0 Sinister, 1
         * Shadomancer, 2 Rhino, 3 Fireologer.
         */
        private static final String[] ENTITY_NAMES = {"Sinister", "Shadomancer", "Rhino", "Fireologer"};
        private static final int WAVES = 8;       // waves stored in config
        /**
         * Index 0 of each wave array is never shown or edited: column W1 edits index 1 and W7
         * edits index 7.
         */
        private static final int VISIBLE_WAVES = 7; // W1..W7 shown to user
        private final Screen parent;
        // counts[entityIndex][wave 0-based]
        private final int[][] counts = new int[ENTITY_NAMES.length][WAVES];
        /**
         * Table geometry: an 82-pixel label column plus seven 44-pixel wave cells, so the table is
         * 82 + 7*44 = 390 wide.
         */
        private static final int LABEL_W = 82;
        private static final int CELL_W  = 44;
        private static final int ROW_H   = 28;
        private RaidCountList raidCountList;

        WerdenRaidCountScreen(Screen parent) {
            super(Component.m_237115_("wip.config.werden_raidcount.title"));
            this.parent = parent;
            // Read once, at construction. Edits go only into counts, so Cancel leaves the config
            // as it was.
            loadFromConfig();
        }

        private void loadFromConfig() {
            copyList(ModConfig.SINISTER_RAIDCOUNT.get(),    0);
            copyList(ModConfig.SHADOMANCER_RAIDCOUNT.get(), 1);
            copyList(ModConfig.RHINO_RAIDCOUNT.get(),       2);
            copyList(ModConfig.FIREOLOGER_RAIDCOUNT.get(),  3);
        }

        /**
         * Copies up to WAVES values, pads a short source with zeros and ignores anything past the
         * eighth: [2, 3] becomes [2, 3, 0, 0, 0, 0, 0, 0].
         */
        private void copyList(List<? extends Integer> src, int entity) {
            for (int w = 0; w < WAVES; w++)
                counts[entity][w] = w < src.size() ? src.get(w) : 0;
        }

        @Override
        protected void m_7856_() {
            // Rows sit between y 60 and height-36; the wave header is drawn separately by m_88315_
            // at y 45, above the list.
            this.raidCountList = new RaidCountList(this.f_96541_, this.f_96543_, this.f_96544_, 60, this.f_96544_ - 36);
            this.raidCountList.populate();
            this.m_7787_(raidCountList);

            int cx = this.f_96543_ / 2;
            // Done / Cancel
            m_142416_(Button.m_253074_(Component.m_237115_("wip.config.editor.done"), btn -> save())
                    .m_252987_(cx - 155, this.f_96544_ - 29, 150, 20).m_253136_());
            m_142416_(Button.m_253074_(Component.m_237115_("wip.config.editor.cancel"), btn -> f_96541_.m_91152_(parent))
                    .m_252987_(cx + 5, this.f_96544_ - 29, 150, 20).m_253136_());
        }

        @Override
        public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
            m_280273_(g);
            raidCountList.m_88315_(g, mouseX, mouseY, partialTicks);
            super.m_88315_(g, mouseX, mouseY, partialTicks);

            // Header
            int headerY = 45;
            // Uses the same origin formula as EntityRow's drawing, which keeps the headers over
            // their columns: width 854 gives originX 232, and W1 is centred at 232 + 82 + 22 =
            // 336.
            int tableW  = LABEL_W + CELL_W * VISIBLE_WAVES;
            int originX = (this.f_96543_ - tableW) / 2;
            g.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 15, 0xFFFFFF);
            g.m_280653_(this.f_96547_, Component.m_237115_("wip.config.werden_raidcount.subheading"), this.f_96543_ / 2, 28, 0xAAAAAA);
            for (int vi = 0; vi < VISIBLE_WAVES; vi++) {
                int cx = originX + LABEL_W + vi * CELL_W + CELL_W / 2;
                g.m_280653_(this.f_96547_, Component.m_237113_("W" + (vi + 1)), cx, headerY, 0xFFDD55);
            }

            // A one-pixel band under the header, from y 58 to 59 across the table, in 0x88FFFFFF,
            // whose alpha byte is 0x88.
            g.m_280509_(originX, headerY + 13, originX + tableW, headerY + 14, 0x88FFFFFF);
        }

        @Override public void m_7379_() { f_96541_.m_91152_(parent); }

        /**
         * Writes all four rows as full eight-value lists, including the hidden index 0, then saves
         * the spec once and returns. A stored list that had more or fewer than eight values comes
         * back with exactly eight.
         */
        private void save() {
            ModConfig.SINISTER_RAIDCOUNT.set(toIntegerList(counts[0]));
            ModConfig.SHADOMANCER_RAIDCOUNT.set(toIntegerList(counts[1]));
            ModConfig.RHINO_RAIDCOUNT.set(toIntegerList(counts[2]));
            ModConfig.FIREOLOGER_RAIDCOUNT.set(toIntegerList(counts[3]));
            ModConfig.SPEC.save();
            f_96541_.m_91152_(parent);
        }

        /**
         * Boxes each int in order into a new list that is separate from the array.
         */
        private static List<Integer> toIntegerList(int[] arr) {
            List<Integer> l = new ArrayList<>(arr.length);
            for (int v : arr) l.add(v);
            return l;
        }

        private class RaidCountList extends ContainerObjectSelectionList<RaidCountList.EntityRow> {
            RaidCountList(Minecraft mc, int w, int h, int top, int bottom) { super(mc, w, h, top, bottom, ROW_H); }

            /**
             * Called again after every arrow click, so rows and their buttons are recreated each
             * time; the values come from counts, which persists.
             */
            void populate() {
                m_93516_();
                for (int e = 0; e < ENTITY_NAMES.length; e++)
                    m_7085_(new EntityRow(e));
            }

            /**
             * Table width plus 10: 390 + 10 = 400.
             */
            @Override public int m_5759_() { return LABEL_W + CELL_W * VISIBLE_WAVES + 10; }
            /**
             * Half the row width past the centre, plus 4: width 854 gives 427 + 200 + 4 = 631.
             */
            @Override protected int m_5756_() { return f_93388_ / 2 + m_5759_() / 2 + 4; }

            class EntityRow extends ContainerObjectSelectionList.Entry<EntityRow> {
                private final int entity;
                /**
                 * Holds a decrement button and then an increment button for each visible wave.
                 * m_6311_ reads them back in the same pairs, so the order in which they are added
                 * must stay matched.
                 */
                private final List<Button> buttons = new ArrayList<>(); // VISIBLE_WAVES*2

                EntityRow(int entity) {
                    this.entity = entity;
                    for (int vi = 0; vi < VISIBLE_WAVES; vi++) {
                        // wave is captured fresh on each pass, so each pair of lambdas edits its
                        // own column.
                        final int wave = vi + 1; // wave index 1-7
                        final int col  = vi;
                        buttons.add(Button.m_253074_(Component.m_237113_("◀"), btn -> {
                            // Decrement stops at zero; increment has no upper bound here.
                            if (counts[entity][wave] > 0) { counts[entity][wave]--; raidCountList.populate(); }
                        }).m_252987_(0, 0, 14, 14).m_253136_());
                        buttons.add(Button.m_253074_(Component.m_237113_("▶"), btn -> { counts[entity][wave]++; raidCountList.populate(); })
                                .m_252987_(0, 0, 14, 14).m_253136_());
                    }
                }

                @Override
                public void m_6311_(GuiGraphics g, int idx, int top, int left, int width, int height,
                                   int mx, int my, boolean hov, float pt) {
                    // The position comes from the screen width, not from the row's left, so the
                    // rows line up with the header the screen draws.
                    int tableW  = LABEL_W + CELL_W * VISIBLE_WAVES;
                    int originX = (WerdenRaidCountScreen.this.f_96543_ - tableW) / 2;
                    int cellX   = originX + LABEL_W;

                    g.m_280488_(WerdenRaidCountScreen.this.f_96547_, ENTITY_NAMES[entity], originX, top + 10, 0xFFFFFF);

                    int bi = 0;
                    for (int vi = 0; vi < VISIBLE_WAVES; vi++) {
                        int cx = cellX + vi * CELL_W;
                        Button dec = buttons.get(bi++);
                        Button inc = buttons.get(bi++);
                        dec.m_252865_(cx);             dec.m_253211_(top + 7);
                        // Both buttons are 14 wide: decrement covers cx to cx+14 and increment
                        // covers cx+28 to cx+42, leaving the 14-pixel gap from cx+14 to cx+28 for
                        // the number.
                        inc.m_252865_(cx + CELL_W - 16); inc.m_253211_(top + 7);
                        dec.m_88315_(g, mx, my, pt);
                        inc.m_88315_(g, mx, my, pt);
                        String val = String.valueOf(counts[entity][vi + 1]);
                        // Centres the value in that gap: for "5" with an m_92895_ result of 6, the
                        // text lands at cx+18. Text wider than 14 gives a negative offset; a
                        // result of 20 puts it at cx+11.
                        int textX = cx + 14 + (14 - WerdenRaidCountScreen.this.f_96547_.m_92895_(val)) / 2;
                        g.m_280488_(WerdenRaidCountScreen.this.f_96547_, val, textX, top + 10, 0xFFFFFF);
                    }
                }

                /**
                 * Offers the click to each button in order and stops at the first one that accepts
                 * it.
                 */
                @Override public boolean m_6375_(double mx, double my, int btn) {
                    for (Button b : buttons) if (b.m_6375_(mx, my, btn)) return true;
                    return false;
                }
                @Override public List<? extends NarratableEntry> m_142437_() { return Collections.emptyList(); }
                /**
                 * Returns the live buttons list itself, not a copy.
                 */
                @Override public List<? extends GuiEventListener> m_6702_() { return buttons; }
            }
        }
    }

    /** Screen for configuring Disorder stealing options. */
    private static class DisorderStealOptionsScreen extends Screen {
        /**
         * Screen handed back to m_91152_ on Done and on m_7379_.
         */
        private final Screen parent;

        public DisorderStealOptionsScreen(Screen parent) {
            super(Component.m_237115_("wip.config.disorder_steal_options.title"));
            this.parent = parent;
        }

        @Override
        protected void m_7856_() {
            // The four toggles stack 30 pixels apart from y 60 (60, 90, 120, 150), each 200 wide
            // and centred.
            int cx = this.f_96543_ / 2;
            int bw = 200;
            int sy = 60;

            m_142416_(createToggle(cx, sy,       bw, "wip.config.disorder_steal_armor",    ModConfig.DISORDER_STEAL_ARMOR));
            m_142416_(createToggle(cx, sy + 30,  bw, "wip.config.disorder_steal_hotbar",   ModConfig.DISORDER_STEAL_HOTBAR));
            m_142416_(createToggle(cx, sy + 60,  bw, "wip.config.disorder_steal_inventory", ModConfig.DISORDER_STEAL_INVENTORY));
            m_142416_(createToggle(cx, sy + 90,  bw, "wip.config.disorder_steal_offhand",  ModConfig.DISORDER_STEAL_OFFHAND));

            // Done only returns; the toggles have already written their values, and nothing on
            // this screen calls SPEC.save().
            m_142416_(Button.m_253074_(Component.m_237115_("wip.config.editor.done"), btn -> f_96541_.m_91152_(parent))
                    .m_252987_(cx - 75, this.f_96544_ - 29, 150, 20).m_253136_());
        }

        private Button createToggle(int cx, int y, int w, String key, ForgeConfigSpec.BooleanValue cfg) {
            // The label argument is a check or a cross for the current value. A click flips the
            // BooleanValue and reads it again for the new label, so the label shows what was
            // stored.
            return Button.m_253074_(Component.m_237110_(key, cfg.get() ? "✓" : "✗"), btn -> {
                cfg.set(!cfg.get());
                btn.m_93666_(Component.m_237110_(key, cfg.get() ? "✓" : "✗"));
            }).m_252987_(cx - w / 2, y, w, 20).m_253136_();
        }

        @Override
        public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
            m_280273_(g);
            super.m_88315_(g, mx, my, pt);
            // Title is drawn at y 20 here, over buttons that start at y 60.
            g.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, 0xFFFFFF);
        }

        @Override public void m_7379_() { f_96541_.m_91152_(parent); }
    }
}
