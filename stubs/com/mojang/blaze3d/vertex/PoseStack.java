// Stand-in for Minecraft's PoseStack: a stack of 2D scale-and-translate poses.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /** Each pose is {scale x, scale y, translate x, translate y}. */
    private final Deque<double[]> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new double[] {1.0D, 1.0D, 0.0D, 0.0D});
    }

    /** pushPose */
    public void m_85836_() {
        poses.push(poses.element().clone());
    }

    /** popPose: the first pose is never popped. */
    public void m_85849_() {
        if (poses.size() == 1) throw new IllegalStateException("Pose stack underflow");
        poses.pop();
    }

    /** scale */
    public void m_85841_(float x, float y, float z) {
        poses.element()[0] *= x;
        poses.element()[1] *= y;
    }

    /** translate */
    public void m_85837_(double x, double y, double z) {
        double[] pose = poses.element();
        pose[2] += pose[0] * x;
        pose[3] += pose[1] * y;
    }

    /** Stand-in: where a GUI point lands under the current pose, as "x,y". */
    public String at(int x, int y) {
        double[] pose = poses.element();
        return Math.round(pose[2] + pose[0] * x) + "," + Math.round(pose[3] + pose[1] * y);
    }
}
