/*
 * Stand-in for the B4A XML library's SaxParser: a namespace-aware javax.xml.parsers SAX parser that raises
 * "<prefix>_startelement"(uri, name, AttributesWrapper) and "<prefix>_endelement"(uri, name, StringBuilderWrapper
 * text) on the calling thread; name is the local name. Parents holds the names of the open elements, without the
 * current one. A document cut short by the end of its input ends the parse without an error (the app then finds
 * its closing element missing); other XML errors are thrown.
 */
package anywheresoftware.b4a.objects;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class SaxParser {
    public List Parents;
    private BA ba;

    public void Initialize(BA ba) {
        this.ba = ba;
        Parents = new List();
        Parents.Initialize();
    }

    public void Parse(InputStream in, String eventPrefix) throws Exception {
        final String start = eventPrefix.toLowerCase(BA.cul) + "_startelement";
        final String end = eventPrefix.toLowerCase(BA.cul) + "_endelement";
        final ArrayList<StringBuilder> texts = new ArrayList<StringBuilder>();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        final boolean[] ended = {false};
        InputStream input = new FilterInputStream(in) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                try {
                    int n = super.read(b, off, len);
                    ended[0] |= n < 0;
                    return n;
                } catch (EOFException e) {
                    ended[0] = true;
                    throw e;
                }
            }
        };
        try {
            parse(factory, input, start, end, texts);
        } catch (SAXParseException | EOFException e) {
            if (!ended[0])
                throw e;
        }
    }

    private void parse(SAXParserFactory factory, InputStream in, final String start, final String end,
                       final ArrayList<StringBuilder> texts) throws Exception {
        factory.newSAXParser().parse(in, new DefaultHandler() {
            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes) {
                String name = localName == null || localName.isEmpty() ? qName : localName;
                AttributesWrapper aw = new AttributesWrapper();
                aw.setObject(attributes);
                ba.raiseEvent(SaxParser.this, start, uri, name, aw);
                Parents.Add(name);
                texts.add(new StringBuilder());
            }

            @Override
            public void characters(char[] ch, int offset, int length) {
                if (!texts.isEmpty())
                    texts.get(texts.size() - 1).append(ch, offset, length);
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                String name = localName == null || localName.isEmpty() ? qName : localName;
                Parents.RemoveAt(Parents.getSize() - 1);
                StringBuilderWrapper text = new StringBuilderWrapper();
                text.Initialize();
                text.Append(texts.remove(texts.size() - 1).toString());
                ba.raiseEvent(SaxParser.this, end, uri, name, text);
            }
        });
    }

    /** The attributes of a start element. */
    public static class AttributesWrapper extends AbsObjectWrapper<Attributes> {
        public int getSize() {
            return getObject().getLength();
        }

        public String GetName(int index) {
            String n = getObject().getLocalName(index);
            return n == null || n.isEmpty() ? getObject().getQName(index) : n;
        }

        public String GetValue(int index) {
            return getObject().getValue(index);
        }

        /** The value of the attribute, or "" when the element has no such attribute. */
        public String GetValue2(String uri, String name) {
            String v = getObject().getValue(uri, name);
            return v == null ? "" : v;
        }
    }
}
