/*
 * Holds a method's return Type and an ordered, growable list of argument Types, and build turns
 * them back into a method descriptor string. A description can be built from Type objects, from
 * descriptor strings or from an existing MethodNode. Every add method funnels into
 * addArgument(Type), so arguments pile up in call order.
 */
package ua.caldalia.cubix_ae.asm.api;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import org.objectweb.asm.Type;
import org.objectweb.asm.tree.MethodNode;

public class MethodDescription {
    
    private final Type returnType;
    /**
     * Always a private ArrayList copy, so adding arguments never touches the caller's array or
     * list; Arrays.asList on its own would be fixed-size and reject add.
     */
    private final List<Type> arguments;
    private static String[] decodedStrings;
    private static int[] intConstants;

    static {
        initConstants();
        initStrings();
    }
    
    public Type getReturnType() {
        return returnType;
    }
    
    public MethodDescription(Type returnType, Type... args) {
        this.returnType = returnType;
        this.arguments = new ArrayList<>(Arrays.asList(args));
    }
    
    public MethodDescription(String returnType, String... args) {
        this.returnType = Type.getType(returnType);
        this.arguments = new ArrayList<>(
                Arrays.stream(args).map(Type::getType).collect(Collectors.toList())
        );
    }
    
    public MethodDescription(MethodNode mn) {
        this.returnType = Type.getReturnType(mn.desc);
        // mn.desc is parsed once, so later changes to the MethodNode are not reflected here.
        this.arguments = new ArrayList<>(Arrays.stream( Type.getArgumentTypes(mn.desc)).collect(Collectors.toList()));
    }
    
    public void addArgument(Type argument) {
        this.arguments.add(argument);
    }
    
    public void addArgument(String argument){
        addArgument(Type.getType(argument));
    }
    
    public void addArguments(Type... arguments) {
        Arrays.stream(arguments).forEach(this::addArgument);
    }
    
    public void addArguments(String... arguments) {
        Arrays.stream(arguments).forEach(this::addArgument);
    }
    
    public void addArguments(MethodDescription methodDescription) {
        // Reads the other description's list directly; passing this same instance would add to the
        // list while iterating it, which ArrayList's forEach reports as
        // ConcurrentModificationException.
        addArguments(methodDescription.arguments);
    }
    
    public void addArguments(List<Type> types) {
        types.forEach(this::addArgument);
    }
    
    public Type getArgument(int index){
        // An index out of range throws IndexOutOfBoundsException from List.get.
        return arguments.get(index);
    }

    public int getArgumentsSize() {
        return arguments.size();
    }
    
    public String build(){
        StringBuilder sb = new StringBuilder(decodedStrings[intConstants[0]]);
        for(Type argument: arguments){
            sb.append(argument.getDescriptor());
        }
        sb.append(decodedStrings[intConstants[1]]).append(returnType.getDescriptor());
        return sb.toString();
    }

    private static void initConstants() {
        intConstants = new int[3];
        intConstants[0] = (0x81 ^ 0xb3) & ~(6 ^ 0x34);
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
    }

    private static void initStrings() {
        decodedStrings = new String[intConstants[2]];
        decodedStrings[intConstants[0]] = xorDecode("", "");
        decodedStrings[intConstants[1]] = xorDecode("", "");
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        for (char c : encoded.toCharArray()) {
            // The key repeats: the character at position n is XORed with key character (start + n)
            // mod key length.
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return sb.toString();
    }
}
