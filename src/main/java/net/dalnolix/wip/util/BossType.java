/*
 * Lists three boss ranks, from mini boss up to final boss.
 */
package net.dalnolix.wip.util;

public enum BossType {
	
	MINI_BOSS, BOSS, FINAL_BOSS
}
