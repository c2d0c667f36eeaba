// Stand-in of the game's TooltipDisplayComponent: passed through only.
package net.minecraft;

public class class_10712 {}
