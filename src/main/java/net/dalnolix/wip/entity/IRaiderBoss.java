package net.dalnolix.wip.entity;

// Marker interface for raider boss entities.
public interface IRaiderBoss
{
}
