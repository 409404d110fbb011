package net.dalnolix.wip.entity;

// Marker interface for illager miniboss entities.
public interface IllagerMiniboss
{
}
