// Stand-in for Minecraft's BlockFace: where a lever is mounted.
package net.minecraft;

public enum class_2738 {
    field_12475, field_12471, field_12473
}
