// Stand-in for Jade (the tooltip mod that loads the plug-in), written from the mod's calls so the mod can run without it.
package snownee.jade.impl;

import snownee.jade.api.IWailaCommonRegistration;

/** The common (server-data) registration; the stand-in API has nothing to register there. */
public class WailaCommonRegistration implements IWailaCommonRegistration {
}
