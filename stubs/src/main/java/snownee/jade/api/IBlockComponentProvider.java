// Stand-in for Jade (the tooltip mod that loads the plug-in), written from the mod's calls so the mod can run without it.
package snownee.jade.api;

public interface IBlockComponentProvider extends IComponentProvider<BlockAccessor> {
}
