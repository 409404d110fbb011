/*
 * Empty interface that declares nothing for implementers to supply.
 */
package net.dalnolix.wip.entity;

public interface IShadomancerEntity {
}
