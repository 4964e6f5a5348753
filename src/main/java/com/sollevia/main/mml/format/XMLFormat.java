/*
 * Builds a DOM document from an object by reflection and can then write that document as one line
 * of text. formatObject names the root element after the runtime class's simple name. It then
 * walks that class and each superclass, stopping before Object, and adds one element for every
 * field that is neither static nor synthetic. valueOf turns each field value into text, rendering
 * arrays element by element. getStringFromDocument is a separate step that callers run on the
 * returned document.
 */
package com.sollevia.main.mml.format;

import java.io.StringWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Formats an MMLSerilizable as XML: one element named after its class, with a child element per
 * instance field holding that field's value as text.
 */
public class XMLFormat {

    private XMLFormat() {
    }

    public static Document formatObject(MMLSerilizable object) {
        Document doc;
        try {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            // The checked ParserConfigurationException is wrapped as unchecked, so callers need no
            // throws clause.
            throw new RuntimeException(e);
        }
        Element root = doc.createElement(object.getClass().getSimpleName());
        doc.appendChild(root);
        // Subclass fields come before superclass fields. A field that hides one of the same name
        // in a superclass produces two elements with that name.
        for (Class<?> c = object.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Synthetic fields are skipped, such as an inner class's reference to its
                // enclosing instance.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic())
                    continue;
                Element element = doc.createElement(field.getName());
                try {
                    field.setAccessible(true);
                    // A null field becomes the text "null".
                    element.setTextContent(valueOf(field.get(object)));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                root.appendChild(element);
            }
        }
        return doc;
    }

    private static String valueOf(Object value) {
        // Nested arrays recurse. For example, new int[][]{{1},{2,3}} gives "[[1], [2, 3]]", and an
        // empty array gives "[]". Array.get boxes primitive elements, so String.valueOf prints
        // them as numbers.
        if (value == null || !value.getClass().isArray())
            return String.valueOf(value);
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < Array.getLength(value); i++)
            sb.append(i == 0 ? "" : ", ").append(valueOf(Array.get(value, i)));
        return sb.append(']').toString();
    }

    /**
     * The document as one line of text; line breaks inside values are written as character
     * references.
     */
    public static String getStringFromDocument(Document doc) throws TransformerException {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(doc), new StreamResult(writer));
        // The replacement runs on the serialized text, so "a\nb" becomes "a&#10;b". A parser
        // reading it back restores the break.
        return writer.toString().replace("\r", "&#13;").replace("\n", "&#10;");
    }
}
