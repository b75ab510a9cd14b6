// Stand-in for Jade (the tooltip mod that loads the plug-in), written from the mod's calls so the mod can run without it.
package snownee.jade.api;

/** Where a plug-in registers its server-data providers (implemented by the host). */
public interface IWailaCommonRegistration {
}
