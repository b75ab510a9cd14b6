// Stand-in for Jade (the tooltip mod that loads the plug-in), written from the mod's calls so the mod can run without it.
package snownee.jade.api.ui;

/** A drawable piece of a tooltip line (text, item icon ...). */
public interface IElement {
}
