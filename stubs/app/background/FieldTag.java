// Stand-in for Firebase encoders' @Protobuf field annotation (renamed).
package app.background;

public @interface FieldTag {
}
