// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockCanBuildEvent extends BlockEvent {
    private boolean buildable;

    public BlockCanBuildEvent(Block block, boolean canBuild) {
        super(block);
        buildable = canBuild;
    }

    public boolean isBuildable() {
        return buildable;
    }

    public void setBuildable(boolean canBuild) {
        buildable = canBuild;
    }
}
