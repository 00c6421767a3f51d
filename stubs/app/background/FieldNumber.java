// Stand-in for Firebase encoders' @Protobuf field annotation (renamed, second name).
package app.background;

public @interface FieldNumber {
}
