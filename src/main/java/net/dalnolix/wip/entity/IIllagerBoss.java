/*
 * Declares no members; implementing classes only gain this type for checks.
 */
package net.dalnolix.wip.entity;

public interface IIllagerBoss {
}
