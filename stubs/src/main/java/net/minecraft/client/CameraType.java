// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT;
}
