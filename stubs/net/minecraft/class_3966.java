// Stand-in of the game's EntityHitResult: passed through only.
package net.minecraft;

public class class_3966 {}
