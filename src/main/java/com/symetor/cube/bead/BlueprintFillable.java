/*
 * Hook for objects that take a blueprint pixel array; both methods return an int.
 */
package com.symetor.cube.bead;

public interface BlueprintFillable {

    int ppbule$fillFrom(int[] blueprint);

    int ppbule$fillAll(int[] blueprint);
}
