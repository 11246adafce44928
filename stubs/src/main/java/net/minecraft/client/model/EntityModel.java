// Stand-in for Mojang's EntityModel (the real one is not available here).
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

/** The model an entity is drawn with; headless it holds no geometry. */
public abstract class EntityModel<T extends Entity> {}
