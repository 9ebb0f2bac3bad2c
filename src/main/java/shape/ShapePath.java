/*
 * A named path shape whose keyframed geometry is a ShapeKeyframeValue; createShape turns it into
 * ShapePathContent for the given drawing context and layer. The index is only read by toString,
 * which prints the name and index but not the path.
 */
package shape;

import animation.model.ShapeKeyframeValue;

public class ShapePath implements Content {
  private final String name;
  private final int index;
  private final ShapeKeyframeValue path;

  public ShapePath(String name, int index, ShapeKeyframeValue path) {
    this.name = name;
    this.index = index;
    this.path = path;
  }

  @Override
  public content.ContentGroup createShape(drawing.DrawingContext drawingContext,
      layer.AnimationLayer line) {
    return new content.ShapePathContent(drawingContext, line, this);
  }

  public String getName() {
    return name;
  }

  public ShapeKeyframeValue getPath() {
    return path;
  }

  @Override
  public String toString() {
    return "ShapePath{" +
        "name=" + name +
        ", index=" + index +
        '}';
  }
}
