/*
 * Declares one creative tab under the "wip" namespace and hands its deferred register to an event
 * bus. The tab's icon is a stack of the LOGO item, and its contents are the eight items accepted
 * below, shown in call order. Both the icon and the contents read Moditems entries through get(),
 * so the items must be registered before the tab is built.
 */
package net.dalnolix.wip.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeModTabs {
	public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
			DeferredRegister.create(Registries.f_279569_, "wip");

	public static final RegistryObject<CreativeModeTab> TUTORIAL_TAB = CREATIVE_MODE_TABS.register("wip_tab", () ->
			CreativeModeTab.builder().m_257737_(() -> new ItemStack(Moditems.LOGO.get()))
					.m_257941_(Component.m_237115_("creativetab.wip_tab"))
					.m_257501_((pParameters, pOutput) -> {
						pOutput.m_246326_(Moditems.DISORDER_SPAWN_EGG.get());
						pOutput.m_246326_(Moditems.FIREOLOGER_SPAWN_EGG.get());
						pOutput.m_246326_(Moditems.PALE_ALLAY_SPAWN_EGG.get());
						pOutput.m_246326_(Moditems.RHINAGER_SPAWN_EGG.get());
						pOutput.m_246326_(Moditems.SHADOMANCER_SPAWN_EGG.get());
						pOutput.m_246326_(Moditems.SINISTER_SPAWN_EGG.get());
						pOutput.m_246326_(Moditems.PALE_APPLE.get());
						pOutput.m_246326_(Moditems.TOTEM_OF_EVOCATION.get());

					}).m_257652_());

	/**
	 * Call once with the bus that fires registry events, or the tab is never created.
	 */
	public static void register (IEventBus eventBus) {
		CREATIVE_MODE_TABS.register(eventBus);
	}
}
